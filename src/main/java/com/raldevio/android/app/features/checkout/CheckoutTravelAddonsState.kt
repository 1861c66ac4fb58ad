package com.raldevio.android.app.features.checkout

import androidx.lifecycle.LiveData

/**
 * The two LiveData properties carry the add-on state and actions.
 */
internal data class CheckoutTravelAddonsState(
    val viewState: LiveData<CheckoutTravelAddonsViewModel.ViewState>,
    val effects: LiveData<CheckoutTravelAddonsViewModel.Effect>,
    val onAncillaryClicked: (String) -> Unit,
    val onLinkClicked: (String) -> Unit
)
