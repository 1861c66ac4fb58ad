package events

import app.tracking2.Trackable

/** A payment session starts for the cart at checkoutUrl. */
data class PaymentSessionStarted(val checkoutUrl: String) : Trackable
