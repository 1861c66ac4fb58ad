/*
 * Holds the display-ready state of a search form: formatted text for places, dates and passengers,
 * date hints, the search dates, and flags for the search button and the voice-search toggle.
 */
package app.booking.ui

import com.raldevio.android.domain.models.SearchDate

data class SearchFormUIModel(
        val origin: CharSequence,
        val destination: CharSequence,
        val departureDateFormatted: String,
        val returnDateFormatted: String,
        val passengers: String,
        val searchDates: SearchDate,
        val isSearchButtonEnabled: Boolean,
        val originDateHint: CharSequence,
        val returnDateHint: CharSequence,
        val showVoiceSearchToggle: Boolean
) {
    companion object {
        /**
         * Starting state before any input, with the search button disabled and the voice-search
         * toggle hidden.
         */
        fun empty(): SearchFormUIModel {
            return SearchFormUIModel("", "", "", "", "",
                    SearchDate(0, 0), false, "", "", false)
        }
    }
}
