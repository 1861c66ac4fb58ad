/*
 * Classifies a nullable loyalty screen state as loading, logged in or logged out.
 */
package com.raldevio.android.app.features.loyalty

import androidx.compose.runtime.State
import com.raldevio.android.app.features.loyalty.LoyaltyProfileState.LoyaltyScreenState

internal enum class LoyaltyAuthState {
    LOADING,
    LOGGED_IN,
    LOGGED_OUT;

    companion object {
        fun fromState(state: State<LoyaltyScreenState?>): LoyaltyAuthState {
            return when {
                // A null state means nothing has loaded yet; a loaded state whose userData is null
                // counts as logged out.
                state.value == null -> LOADING
                state.value!!.userData != null -> LOGGED_IN
                else -> LOGGED_OUT
            }
        }
    }
}
