/*
 * Drives the onboarding view model through its two steps and checks both the actions it publishes
 * and the calls it makes on preferences and tracking, in order. The PreferencesStore fake and the
 * Tracker fake append to one shared list, so the last assertion fixes the order of tracking and
 * storage writes across both steps.
 */
package com.raldevio.android.app.features.onboarding

import android.app.Application
import android.os.Looper
import app.analytics.events.ClickCtaOnboarding
import app.device.CoroutineDispatcherProvider
import app.prefs2.PreferencesStore
import app.tracking2.Tracker
import app.tracking2.TrackerDispatcher
import com.raldevio.android.app.features.onboarding.OnboardingState.Action
import com.raldevio.android.domain.models.enums.OnboardingStep
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.fake

/** Onboarding: continue switches analytics on and shows the consent step; finishing the consent ends onboarding. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingViewModelTest {
    @Test
    fun continueThenConsentFinishesOnboarding() {
        val calls = mutableListOf<Any?>()
        // Every preferences call is logged as its method name paired with its first argument (null
        // when it has none), and the call returns null.
        val prefs = fake<PreferencesStore> { name, a -> calls += name to a.firstOrNull(); null }
        // Only the tracker's track calls are logged, as the tracked event itself, so the event and
        // the preference writes interleave in the same list.
        val tracker = TrackerDispatcher().apply { addTracker(fake<Tracker> { name, a -> if (name == "track") calls += a[0]; null }) }
        // With io work on Dispatchers.Unconfined, the writes run inline inside each call instead
        // of on another thread.
        val vm = OnboardingViewModel({ prefs }, { tracker }, object : CoroutineDispatcherProvider() { override fun getIo() = Dispatchers.Unconfined })
        vm.state.onContinueClicked()
        // Drains the main looper so that the action posted after the click reaches actions.value
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Action.ShowAnalyticsConsent, vm.state.actions.value)
        vm.state.onAnalyticsConsentFinished()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Action.FinishOnboarding, vm.state.actions.value)
        // The CTA event is tracked first, then the seen flag is stored, then the two step writes:
        // ANALYTICS_CONSENT after continue and FINISHED after consent.
        assertEquals(listOf(ClickCtaOnboarding.instance, "setOnboardingSeen" to true,
            "setOnboardingStep" to OnboardingStep.ANALYTICS_CONSENT, "setOnboardingStep" to OnboardingStep.FINISHED), calls)
    }
}
