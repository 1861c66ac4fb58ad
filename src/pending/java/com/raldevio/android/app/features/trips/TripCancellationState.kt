package com.raldevio.android.app.features.trips

import androidx.lifecycle.C_2

/**
 * Bundles the observable state and actions with the UI callbacks; the string callbacks receive the
 * tapped phone, email or link.
 */
data class TripCancellationState(
    val viewState: C_2<TripCancellationVeiwState>,
    val actions: C_2<TripCancellationViewAction>,
    val onCancelTripClicked: () -> Unit,
    val onPhoneNumberClicked: (String) -> Unit,
    val onSendEmailClicked: (String) -> Unit,
    val onLinkClicked: (String) -> Unit,
    val onHelpClicked: () -> Unit
)
