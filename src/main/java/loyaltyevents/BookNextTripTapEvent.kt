package loyaltyevents

import app.tracking2.Trackable

/** The user taps "book next trip" on the loyalty profile, at the given tier level (-1 without one). */
data class BookNextTripTapEvent(val level: Int, val hideBuslineTiles: Boolean) : Trackable
