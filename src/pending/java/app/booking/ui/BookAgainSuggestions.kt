package app.booking.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface BookAgainSuggestions : Parcelable {

    /**
     * Empty means no suggestions to show, distinct from a null wrapper value.
     */
    @Parcelize
    data object Empty : BookAgainSuggestions

    @Parcelize
    data class HasSuggestedTrips(
        val trips: List<BookAgainTripUIModel>
    ) : BookAgainSuggestions
}
