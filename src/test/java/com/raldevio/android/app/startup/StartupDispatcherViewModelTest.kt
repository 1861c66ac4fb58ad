/*
 * Checks the start decision without any activity. Preferences are faked to answer only
 * isOnboardingSeen. The IO dispatcher is Unconfined, so the decision runs at once on the calling
 * thread, and only the main-thread post is left pending.
 */
package com.raldevio.android.app.startup

import android.app.Application
import android.os.Looper
import app.device.CoroutineDispatcherProvider
import app.prefs2.PreferencesStore
import com.raldevio.android.app.startup.StartupDispatcherViewModel.Destination
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import testing.fake

/** The start decision: the skip flag wins, else the stored onboarding state picks onboarding or main. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupDispatcherViewModelTest {
    private fun decide(skip: Boolean, onboardingSeen: Boolean): Destination? {
        // Each call builds a fresh view model, so no earlier decision leaks into the next case.
        val vm = StartupDispatcherViewModel(
            { fake<PreferencesStore> { name, _ -> if (name == "isOnboardingSeen") onboardingSeen else null } },
            object : CoroutineDispatcherProvider() { override fun getIo() = Dispatchers.Unconfined },
            { fake() })
        vm.decideDestination(skip)
        // The destination is posted to the main looper, so the looper is idled before destination
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        return vm.destination.value
    }

    @Test
    fun skipFlagThenStoredStateDecide() {
        // The skip flag wins even when onboarding was never seen.
        assertEquals(Destination.ShowMain, decide(skip = true, onboardingSeen = false))
        assertEquals(Destination.ShowOnboarding, decide(skip = false, onboardingSeen = false))
        assertEquals(Destination.ShowMain, decide(skip = false, onboardingSeen = true))
    }
}
