package app.booking.ui

import android.os.Parcelable
import androidx.lifecycle.LiveData
import app.state.SingleLiveEvent
import kotlinx.parcelize.Parcelize

/**
 * Screen state plus its click callbacks; LiveData is used as it stands, while the permission request
 * travels through a SingleLiveEvent so it is delivered once.
 */
data class NearbySuggestionsState(
    val viewState: LiveData<SuggestionsState>,
    val actions: SingleLiveEvent<LocationPermissionRequest>,

    val onRefreshClicked: () -> Unit,
    val onAllowLocationClicked: () -> Unit,
    val onLaterClicked: () -> Unit,
    val onPermissionResult: () -> Unit
) {

    /**
     * Parcelable so the current state can be saved and restored; only HasSuggestedTrips carries
     * data.
     */
    sealed interface SuggestionsState : Parcelable {
        @Parcelize
        data object LoadingSuggestions : SuggestionsState
        @Parcelize
        data object LocationNotFound : SuggestionsState
        @Parcelize
        data object NoLocationPermission : SuggestionsState
        @Parcelize
        data object NoSuggestedTrips : SuggestionsState
        @Parcelize
        data class HasSuggestedTrips(
            val originCity: String,
            val trips: List<SuggestedTripUIModel>
        ) : SuggestionsState
    }

    /**
     * One-shot request kept apart from viewState, so restoring the screen does not ask for
     * permission again.
     */
    sealed interface LocationPermissionRequest : Parcelable {
        @Parcelize
        data object AskForLocationPermission : LocationPermissionRequest
    }
}
