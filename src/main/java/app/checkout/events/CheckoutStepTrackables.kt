/*
 * Declares the checkout steps' tracking events as Trackable types. Objects mark events with no
 * data; classes carry the values sent with the event.
 */
package app.checkout.events

import app.tracking2.Trackable

data object ClickPassengerInformation : Trackable

data object ViewPassengerInformation : Trackable

/**
 * @property hasSavedNewPassenger whether a new passenger was saved with the submitted information
 */
data class SubmitPassengerInformation(val hasSavedNewPassenger: Boolean) : Trackable

data object ClickSeatSelection : Trackable

data object ViewSeatSelection : Trackable

data object ConfirmSeatSelection : Trackable

/**
 * numberOfInstallments defaults to null, so callers without an installment plan can leave it out.
 */
data class SubmitCheckoutForm(
    val hasRedeemedPoints: Boolean,
    val paymentProvider: String,
    val numberOfInstallments: Long? = null
) : Trackable

data object ViewProcessingPayment : Trackable

/**
 * The cart amounts after the selected departure's price changed
 */
data class SelectedDeparturePriceChanged(
    val subtotal: Long,
    val fees: Long,
    val taxes: Long,
    val totalMinusTaxes: Long,
    val total: Long
) : Trackable

data object SubmitDiscountCode : Trackable

data object CheckoutBillingCountryChanged : Trackable

data object ClickedRedeemCredits : Trackable

data object ClickedUnredeemCredits : Trackable

data object SelectedSavedTraveller : Trackable

data class SelectAncillary(val type: String) : Trackable

/**
 * Unlike in SelectAncillary, the type is nullable here, so an unselect event may carry no type.
 */
data class UnselectAncillary(val type: String?) : Trackable

/**
 * @property type the ancillary's type
 * @property ctaLocation where the ancillary was clicked
 */
data class ClickedAncillary(val type: Value, val ctaLocation: Value) : Trackable {
    /**
     * A value class around a String, so in most uses the event holds the bare string with no
     * separate wrapper object.
     */
    @JvmInline
    value class Value(val value: String)
}
