package app.events

import app.tracking2.Trackable

/** A voice search for trips, with what the agent understood of the request. */
data class SearchEvent(
    val origin: String?,
    val dest: String?,
    val originCountry: String?,
    val destCountry: String?,
    val daysOut: Int?,
    val paxCount: Int,
    val hasLeadTrav: Boolean
) : Trackable
