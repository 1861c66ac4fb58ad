/*
 * Voice-assistant tracking events. The search event leaves each field it was not given at its null
 * default, and the summary carries a result count. Suggestion clicks and checkouts both carry a
 * SuggestionType, a value class that wraps the kind's string, so both events name a kind in the
 * same way.
 */
package app.search.voice

import app.tracking2.Trackable

/**
 * The voice assistant ran a search; each search field is set only when the query supplied it.
 */
data class VoiceSearchFunctionSearch(
    val triggersSearch: Boolean,
    val originCity: String? = null,
    val originCountry: String? = null,
    val destinationCity: String? = null,
    val destinationCountry: String? = null,
    val daysInAdvance: Long? = null,
    val passengers: Long? = null
) : Trackable

/**
 * @property count number of results shown in the voice search summary
 */
data class ViewVoiceSearchSummary(val count: Int) : Trackable

/**
 * Kind of a voice search suggestion, sent by its value string
 */
@JvmInline
value class SuggestionType(val value: String)

data class ClickVoiceSearchSuggestion(val suggestionType: SuggestionType) : Trackable

data class VoiceSearchFunctionCheckout(val suggestionType: SuggestionType) : Trackable
