package com.raldevio.android.app.features.trips

import androidx.lifecycle.C_2
import app.state.SingleLiveEvent

/**
 * Bundles the screen's observable state and its callbacks so the UI takes a single parameter.
 */
data class MyTripsState(
    val viewState: C_2<*>,
    val loadMoreButtonState: C_2<*>,
    val actions: SingleLiveEvent<*>,
    val snackbarState: C_2<*>,
    val deeplinkArguments: C_2<*>,
    val onCreateAccountClicked: () -> Unit,
    val onSignInClicked: () -> Unit,
    val onTripClicked: (wrapper: Any) -> Unit,
    val onSnackbarDismissed: () -> Unit,
    val onBookYourNextTripClicked: () -> Unit,
    val onHelpCenterClicked: () -> Unit,
    val onContactUsClicked: () -> Unit,
    val onRefresh: () -> Unit,
    val onLoadMoreTrips: () -> Unit,
)
