package trackingevents

import app.tracking2.Trackable

/** The payments SDK hands over a one-time payment token. */
data class PaymentTokenTrackEvent(val token: String) : Trackable
