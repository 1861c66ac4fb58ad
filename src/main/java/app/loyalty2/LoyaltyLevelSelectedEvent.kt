package app.loyalty2

import app.tracking2.Trackable

/** The user opened another loyalty tier; loyaltyTier is its level number. */
data class LoyaltyLevelSelectedEvent(val loyaltyTier: Int) : Trackable
