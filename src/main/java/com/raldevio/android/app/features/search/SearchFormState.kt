/*
 * Bundles everything the search form screen reads and calls. It holds LiveData streams for form
 * data, user status and the microphone permission dialog, SingleLiveEvent channels for screen
 * actions and error messages, the MivoNixFeedbackState, and one callback for each user
 * interaction.
 */
package com.raldevio.android.app.features.search

import androidx.lifecycle.LiveData
import app.booking.ui.SearchFormUIModel
import app.payment.routing.RouteSortOrder as SearchResultHighlightTitle
import app.state.SingleLiveEvent
import com.raldevio.android.app.features.search.SearchViewModel.SearchAction as SearchScreenAction
import com.raldevio.android.app.features.search.SearchViewModel.SearchMessage as SearchErrorMessage
import com.raldevio.android.domain.models.UserStatus

/**
 * Because this is a data class, equals and hashCode cover every lambda field, and lambdas compare
 * by reference. Two instances are equal only when they hold the very same callback and LiveData
 * objects.
 */
data class SearchFormState(
    val formData: LiveData<SearchFormUIModel>,
    val actions: SingleLiveEvent<SearchScreenAction>,
    val errorState: SingleLiveEvent<SearchErrorMessage>,
    val mivoNixFeedbackState: MivoNixFeedbackState,
    val userStatus: LiveData<UserStatus>,
    val microphonePermissionDialogVisibilityState: LiveData<Boolean>,
    val onOriginClicked: () -> Unit,
    val onDestinationClicked: () -> Unit,
    val onSwapButtonClicked: () -> Unit,
    val onOutboundDateClicked: () -> Unit,
    val onReturnDateClicked: () -> Unit,
    val onReturnDateRemoved: () -> Unit,
    val onPassengersClicked: () -> Unit,
    val onSearchButtonClicked: () -> Unit,
    val onSnackbarDismissed: () -> Unit,
    val onMicrophonePermissionRequested: () -> Unit,
    val onMicrophonePermissionDialogDismissed: () -> Unit,
    val onSignUpClicked: () -> Unit,
    val onVoiceAssistantToggled: (Boolean) -> Unit,
    val onVoiceAssistantSuggestedTripSelected: (Int, SearchResultHighlightTitle) -> Unit,
    val onVoiceSearchViewAllClicked: () -> Unit,
    val onVoiceSearchSummaryViewed: (Int) -> Unit,
    val onVoiceSearchToggleShown: () -> Unit,
)
