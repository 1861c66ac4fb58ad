package app.checkout.events

import app.tracking2.Trackable

/** The user confirmed the checkout: whether credits were redeemed, the payment provider and the installments chosen. */
data class ConfirmCheckout(
    val hasRedeemedCredits: Boolean,
    val paymentProvider: String,
    val installments: Int?,
) : Trackable
