/*
 * Models book-again suggestions as either a single EMPTY marker or a list of suggested trips, both
 * parcelable.
 */
package app.booking.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface BookAgainSuggestions : Parcelable {

    @Parcelize
    enum class EmptySuggestions : BookAgainSuggestions { EMPTY }

    @Parcelize
    data class SuggestedTrips(
        val trips: List<BookAgainTripUIModel>
    ) : BookAgainSuggestions
}
