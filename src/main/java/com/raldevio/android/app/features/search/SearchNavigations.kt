/*
 * Builds the NavDirections for the perform-search navigation action. PerformSearch is private, so
 * the companion's create is the only way to obtain one. Each time the arguments getter is read, it
 * packs the search parameters, trip id and deeplink data into a new Bundle under fixed keys.
 */
package com.raldevio.android.app.features.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.raldevio.android.app.features.results.models.SearchResultsDeeplinkData
import com.raldevio.android.domain.models.SearchParameters
import java.io.Serializable
import resources.R

abstract class SearchNavigations {
    companion object {

        fun create(
            searchParams: SearchParameters,
            tripId: String? = null,
            deeplinkData: SearchResultsDeeplinkData? = null,
        ): NavDirections = PerformSearch(searchParams, tripId, deeplinkData)
    }

    private data class PerformSearch(
        val searchParams: SearchParameters,
        val tripId: String?,
        val deeplinkData: SearchResultsDeeplinkData?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_perform_search

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type checks test the declared classes, not the values, so the same branch is
                // taken on every call. If SearchParameters is neither Parcelable nor Serializable,
                // reading arguments throws.
                if (Parcelable::class.java.isAssignableFrom(SearchParameters::class.java)) {
                    result.putParcelable("searchParams", this.searchParams as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SearchParameters::class.java)) {
                    result.putSerializable("searchParams", this.searchParams as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        SearchParameters::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putString("tripId", this.tripId)
                // A null deeplinkData is stored as null under its key. If the class is neither
                // Parcelable nor Serializable, the key is simply left out and nothing is thrown.
                if (Parcelable::class.java.isAssignableFrom(SearchResultsDeeplinkData::class.java)) {
                    result.putParcelable("deeplinkData", this.deeplinkData as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(SearchResultsDeeplinkData::class.java)) {
                    result.putSerializable("deeplinkData", this.deeplinkData as Serializable?)
                }
                return result
            }
    }
}
