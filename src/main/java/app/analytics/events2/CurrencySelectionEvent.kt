package app.analytics.events2

import app.tracking2.Trackable

/** The user picked a currency; isDifferent tells whether it differs from the one in use. */
data class CurrencySelectionEvent(val isDifferent: Boolean) : Trackable
