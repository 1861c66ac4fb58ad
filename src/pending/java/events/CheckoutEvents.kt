package events

import app.tracking2.Trackable
import com.raldevio.android.api.network.models.enums.PaymentProvider

/** Checkout was left before the cart was paid. */
data object CheckoutCancelled : Trackable

/** A payment session was opened for the cart at [cartUrl]. */
data class PaymentSessionStarted(val cartUrl: String) : Trackable

/** A payment was submitted through [paymentProvider] (a card token goes through Spreedly). */
data class Payment(val paymentProvider: String = PaymentProvider.SPREEDLY.value) : Trackable
