package events

import app.tracking2.Trackable

/** The user pays; provider names what pays (a card token by default, or the user's credits). */
data class Payment(val provider: String = "spreedly") : Trackable
