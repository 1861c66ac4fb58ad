package com.raldevio.android.app.features.checkout

import androidx.lifecycle.C_2

/**
 * The two C_2 properties carry the add-on state and actions.
 */
data class CheckoutTravelAddonsState(
    val travelAddonsState: C_2,
    val actions: C_2,
    val onAncillaryClicked: Function1<Any?, Unit>,
    val onLinkClicked: Function1<Any?, Unit>
)
