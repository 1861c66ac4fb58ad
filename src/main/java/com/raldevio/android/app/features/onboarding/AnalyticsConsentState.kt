/*
 * Gathers what the consent screen needs: observable view state, a stream of actions such as
 * dismissing a dialog, and callbacks for toggle changes, manage cookies and back.
 */
package com.raldevio.android.app.features.onboarding

import android.os.Parcelable
import androidx.lifecycle.LiveData
import app.consent.TrackingConsentData
import app.state.SingleLiveEvent
import kotlinx.parcelize.Parcelize

data class AnalyticsConsentState(
    val trackingConsentData: LiveData<ViewState>,
    val actions: SingleLiveEvent<Action>,
    val onTrackingConsentDataUpdated: (TrackingConsentData) -> Unit,
    val onManageCookiesClicked: () -> Unit,
    val onBackPressed: () -> Unit,
) {
    sealed interface Action {
        data object DismissDialog : Action
    }

    enum class Screen {
        ONBOARDING,
        PRIVACY_SETTINGS,
    }

    /**
     * Parcelable, so the toggles and the chosen screen can be written into a Bundle or saved
     * state.
     */
    @Parcelize
    data class ViewState(
        val screenToShow: Screen,
        val analyticsToggle: Boolean,
        val marketingToggle: Boolean,
    ) : Parcelable
}
