package com.raldevio.android.app.startup

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.di4.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.onboarding.OnboardingActivity
import localapi.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The program's start, with the application the manifest names: the splash routes on and finishes. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    init {
        System.setProperty("raldevio.api.url", "http://127.0.0.1:${LocalApiServer.start(0)}/")
        com.braze.Braze.outboundNetworkRequestsOffline = true
    }

    @After
    fun stop() = LocalApiServer.stop()

    private fun splash(intent: Intent): Intent {
        val splash = Robolectric.buildActivity(StartupDispatcherActivity::class.java, intent).create().start().resume()
        // The destination is decided on the IO dispatcher and posted to the main thread.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (splash.get().isFinishing) break
            Thread.sleep(20)
        }
        assertTrue(splash.get().isFinishing)
        return shadowOf(splash.get()).nextStartedActivity
    }

    @Test
    fun firstStartOpensOnboardingAndSkipOpensTheTabs() {
        assertEquals(OnboardingActivity::class.java.name, splash(Intent()).component!!.className)
        val next = splash(Intent().putExtra("skip_onboarding", true))
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main: FragmentActivity = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.findViewById<BottomNavigationView>(ViewIds.bottomNavigation)!!.isShown)
        assertTrue(main.supportFragmentManager.fragments.isNotEmpty())
    }
}
