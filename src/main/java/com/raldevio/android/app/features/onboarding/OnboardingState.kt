/*
 * Holds onboarding's one-shot action stream and the two callbacks the view model supplies to
 * screens.
 */
package com.raldevio.android.app.features.onboarding

import app.state.SingleLiveEvent

data class OnboardingState(
    val actions: SingleLiveEvent<Action>,
    val onContinueClicked: () -> Unit,
    val onAnalyticsConsentFinished: () -> Unit,
) {

    sealed interface Action {

        data object ShowAnalyticsConsent : Action
        data object FinishOnboarding : Action
    }
}
