package tracks

import app.tracking2.Trackable

/** The payment method type the user submitted in the drop-in. */
data class PaymentMethodTrack(val paymentMethodType: String) : Trackable
