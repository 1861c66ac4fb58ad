package com.raldevio.android.app.startup

import android.content.Intent
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.onboarding.OnboardingActivity
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ProgramApp
import testing.await

/** The program's start, with the application the manifest names: the splash routes on and finishes. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass @JvmStatic
        fun api() = ProgramApp.useLocalApi()

        @AfterClass @JvmStatic
        fun stop() = LocalApiServer.stop()
    }

    @After
    fun reset() = ProgramApp.reset()

    /** The destination is decided on the IO dispatcher and posted to the main thread. */
    private fun splash(intent: Intent): Intent {
        val splash = Robolectric.buildActivity(StartupDispatcherActivity::class.java, intent).create().start().resume().get()
        await { splash.takeIf { it.isFinishing } }
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun firstStartOpensOnboardingAndSkipOpensMain() {
        assertEquals(OnboardingActivity::class.java.name, splash(Intent()).component!!.className)
        val next = splash(Intent().putExtra("skip_onboarding", true))
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }
}
