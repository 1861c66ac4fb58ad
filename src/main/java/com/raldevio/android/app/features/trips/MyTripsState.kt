/*
 * Bundles what the trips screen needs into one value: LiveData streams for the view, the load-more
 * button, the snackbar, deeplink arguments and logged-out state, a one-shot event stream for
 * actions, and one callback per user interaction.
 */
package com.raldevio.android.app.features.trips

import androidx.lifecycle.LiveData
import app.state.SingleLiveEvent
import com.raldevio.android.app.features.trips.models.PurchaseListItemUIModel

/**
 * loggedOutState is the only property with a default, an empty MutableLiveData, so callers may
 * leave it out.
 */
data class MyTripsState(
    val viewState: LiveData<*>,
    val loadMoreButtonState: LiveData<*>,
    val actions: SingleLiveEvent<TripsViewModel.TripsEvent>,
    val snackbarState: LiveData<*>,
    val deeplinkArguments: LiveData<TripsViewModel.DeeplinkArgs>,
    val onCreateAccountClicked: () -> Unit,
    val onSignInClicked: () -> Unit,
    val onTripClicked: (PurchaseListItemUIModel) -> Unit,
    val onSnackbarDismissed: () -> Unit,
    val onBookYourNextTripClicked: () -> Unit,
    val onHelpCenterClicked: () -> Unit,
    val onContactUsClicked: () -> Unit,
    val onRefresh: () -> Unit,
    val onLoadMoreTrips: () -> Unit,
    val loggedOutState: LiveData<TripsViewModel.LoggedOutState> = androidx.lifecycle.MutableLiveData(),
)
