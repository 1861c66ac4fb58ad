/*
 * Three parcelable states, visible, hidden and loading, that can be stored in a Bundle or saved
 * state.
 */
package com.raldevio.android.app.features.trips

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface VisibilityState : Parcelable {

    @Parcelize
    data object Visible : VisibilityState

    @Parcelize
    data object Hidden : VisibilityState

    @Parcelize
    data object Loading : VisibilityState
}
