package com.raldevio.android.app.features.checkout

import androidx.lifecycle.LiveData

/**
 * The two LiveData properties carry the add-on state and actions.
 */
data class CheckoutTravelAddonsState(
    val travelAddonsState: LiveData,
    val actions: LiveData,
    val onAncillaryClicked: Function1<Any?, Unit>,
    val onLinkClicked: Function1<Any?, Unit>
)
