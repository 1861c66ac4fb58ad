/*
 * Bundles the observable cancellation state, the navigation events and one callback per user
 * action into a single value for the trip cancellation screen.
 */
package com.raldevio.android.app.features.trips

import androidx.lifecycle.LiveData

data class TripCancellationState(
    val viewState: LiveData<CancellationState2>,
    val actions: LiveData<TripCancellationNavigationEvent>,
    val onCancelTripClicked: () -> Unit,
    val onPhoneNumberClicked: (String) -> Unit,
    val onSendEmailClicked: (String) -> Unit,
    val onLinkClicked: (String) -> Unit,
    val onHelpClicked: () -> Unit
)
