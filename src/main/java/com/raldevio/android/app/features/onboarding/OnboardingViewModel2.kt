/*
 * Drives the tracking-consent screen by keeping the current screen and toggle values in saved
 * state and handing them, with one-shot actions and handler references, to AnalyticsConsentState.
 * syncConsentState must run first: it stores the onboarding flag and loads the stored consent, and
 * until then the state is null, so the back and manage-cookies handlers return without acting.
 * When the user saves a choice, it is persisted, dispatched to the tracker, applied to the SDK
 * debug flag, and then the dialog is dismissed.
 */
package com.raldevio.android.app.features.onboarding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.raldevio.android.app.features.onboarding.AnalyticsConsentState.Action
import com.raldevio.android.app.features.onboarding.AnalyticsConsentState.Screen
import com.raldevio.android.app.features.onboarding.AnalyticsConsentState.ViewState
import app.consent.TrackingConsentData
import events.ConsentEvent
import kotlinx.coroutines.launch
import unnamed.SdkInitializer
import app.prefs2.PreferencesStore
import app.core.getValue
import app.core.savedStateProperty
import app.core.setValue
import app.state.SingleLiveEvent
import app.tracking2.TrackerDispatcher
import app.ui.base.BaseViewModel

class OnboardingViewModel2(
    private val tracker: TrackerDispatcher,
    private val appPreferences: PreferencesStore,
    private val datadogManager: SdkInitializer,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    /**
     * Backed by SavedStateHandle under "track_cons_state", so written values outlive process
     * recreation; it stays null until applyTrackingConsentState succeeds.
     */
    private val trackingConsentState = savedStateHandle.getLiveData<ViewState>("track_cons_state")
    /**
     * Carries view actions such as DismissDialog separately from the saved screen state.
     */
    private val uiEvents = SingleLiveEvent<Action>()
    
    /**
     * Built once on first access; the method references let the view call the private handlers
     * below.
     */
    val viewState by lazy {
        AnalyticsConsentState(
            trackingConsentData = trackingConsentState,
            actions = uiEvents,
            onTrackingConsentDataUpdated = ::onTrackingConsentDataUpdated,
            onManageCookiesClicked = ::onManageCookiesClicked,
            onBackPressed = ::onBackPressed
        )
    }
    
    /**
     * Null means syncConsentState has not run yet; saved in the handle so it survives recreation.
     */
    private var isOnboarding by savedStateProperty<Boolean?>(savedStateHandle, "is_onboarding")

    private fun onBackPressed() {
        val state = trackingConsentState.value ?: return
        when {
            // In onboarding, back from privacy settings counts as acceptance and returns to the
            // onboarding screen; back on the onboarding screen itself matches no branch and does
            // nothing.
            isOnboarding == true && state.screenToShow == Screen.PRIVACY_SETTINGS -> {
                tracker.dispatchTrack(ConsentEvent.Accepted)
                trackingConsentState.value = state.copy(screenToShow = Screen.ONBOARDING)
            }

            // Outside onboarding, back closes the dialog whatever screen is shown; a null flag
            // matches neither branch.
            isOnboarding == false -> {
                uiEvents.value = Action.DismissDialog
            }
        }
    }

    private fun onManageCookiesClicked() {
        val state = trackingConsentState.value ?: return
        // Declined is dispatched only when entering privacy settings, so repeated clicks there
        // send no further events.
        if (state.screenToShow != Screen.PRIVACY_SETTINGS) {
            tracker.dispatchTrack(ConsentEvent.Declined)
        }

        trackingConsentState.value = state.copy(screenToShow = Screen.PRIVACY_SETTINGS)
    }

    private fun onTrackingConsentDataUpdated(trackingConsentData: TrackingConsentData) {
        // Persisted first so the stored consent matches what is then dispatched.
        appPreferences.setTrackingConsentData(trackingConsentData)
        tracker.dispatchConsent(trackingConsentData)
        tracker.dispatchTrack(
            ConsentEvent.Updated(
                trackingConsentData.isAnalyticsStorageEnabled,
                trackingConsentData.isAdStorageEnabled
            )
        )
        // SDK debug mode follows the analytics toggle, e.g. analytics off turns it off.
        datadogManager.setDebugEnabled(trackingConsentData.isAnalyticsStorageEnabled)
        uiEvents.value = Action.DismissDialog
    }

    private fun applyTrackingConsentState(trackingConsentData: TrackingConsentData) {
        // Returns early while the flag is unset, leaving the state null.
        val isOnboardingLocal = isOnboarding ?: return
        // Example: isOnboarding false with stored analytics true and ad false gives
        // PRIVACY_SETTINGS, analyticsToggle true, marketingToggle false.
        trackingConsentState.value = ViewState(
            screenToShow = if (isOnboardingLocal) {
                Screen.ONBOARDING
            } else {
                Screen.PRIVACY_SETTINGS
            },
            analyticsToggle = trackingConsentData.isAnalyticsStorageEnabled,
            marketingToggle = trackingConsentData.isAdStorageEnabled
        )
    }

    private fun storeIsOnboarding(value: Boolean?) {
        isOnboarding = value
    }

    /**
     * The flag must be stored before applyTrackingConsentState reads it, or that call would return
     * early; the returned Job is the launched coroutine.
     */
    fun syncConsentState(isOnboarding: Boolean) = viewModelScope.launch {
        storeIsOnboarding(isOnboarding)
        // Onboarding entry is tracked as Accepted, any other entry as Declined.
        if (isOnboarding) tracker.dispatchTrack(ConsentEvent.Accepted)
        else tracker.dispatchTrack(ConsentEvent.Declined)
        
        applyTrackingConsentState(appPreferences.getTrackingConsentData())
    }
}
