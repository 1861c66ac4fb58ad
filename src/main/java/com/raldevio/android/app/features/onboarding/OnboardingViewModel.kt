/*
 * Drives onboarding. Continue starts a background job that tracks the click, records progress and
 * requests the analytics consent screen. Consent completion records the finished step and requests
 * the end of onboarding. Preferences and the tracker come from providers that are resolved on
 * first use, and screens learn each step through actions posted to the event in state.
 */
package com.raldevio.android.app.features.onboarding

import androidx.lifecycle.viewModelScope
import app.analytics.events.ClickCtaOnboarding
import app.device.CoroutineDispatcherProvider
import app.prefs2.PreferencesStore
import app.state.SingleLiveEvent
import app.tracking2.TrackerDispatcher
import app.ui.base.BaseViewModel
import com.raldevio.android.domain.models.enums.OnboardingStep
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val appPreferencesProvider: Provider<PreferencesStore>,
    private val trackerProvider: Provider<TrackerDispatcher>,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : BaseViewModel() {

    /**
     * Neither dependency is resolved from its provider until a user action first needs it.
     */
    private val appPreferences by lazy { createAppPreferences() }
    private val tracker by lazy { createTracker() }

    private val actions = SingleLiveEvent<OnboardingState.Action>()

    val state = OnboardingState(
        actions = actions,
        onContinueClicked = ::onContinueClicked,
        onAnalyticsConsentFinished = ::onAnalyticsConsentFinished,
    )

    private fun createAppPreferences() = appPreferencesProvider.get()
    private fun createTracker() = trackerProvider.get()

    /**
     * This runs on the caller's thread, unlike the continue path, which runs on the io dispatcher.
     */
    private fun finishOnboarding() {
        appPreferences.setOnboardingStep(OnboardingStep.FINISHED)
        actions.postValue(OnboardingState.Action.FinishOnboarding)
    }

    private fun onAnalyticsConsentFinished() {
        finishOnboarding()
    }

    /**
     * The tracking call, both preference writes and the post all run in order inside this io
     * coroutine, so the consent action is posted only after progress has been stored.
     */
    private fun startAnalyticsConsentFlow(): Job =
        viewModelScope.launch(coroutineDispatcherProvider.io) {
            tracker.dispatchTrack(ClickCtaOnboarding.instance)
            // The onboarding is marked seen before the consent step is recorded and before the
            // screen is told to show it.
            appPreferences.setOnboardingSeen(true)
            appPreferences.setOnboardingStep(OnboardingStep.ANALYTICS_CONSENT)
            actions.postValue(OnboardingState.Action.ShowAnalyticsConsent)
        }

    private fun onContinueClicked() = startAnalyticsConsentFlow()
}
