/*
 * Drives app start end to end under Robolectric, against a local API server that is started once
 * before the class and stopped after it. The splash helper builds the dispatcher activity, waits
 * until it finishes and returns the intent it started. A test then feeds that intent to
 * MainActivity, so the extras the splash passed on reach the tabs. resetProcess runs after every
 * test, and api stays shared across all of them.
 */
package com.raldevio.android.app.startup

import android.content.Intent
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.di4.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarItemView
import com.raldevio.android.R
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.onboarding.OnboardingActivity
import com.raldevio.android.app.features.search.PassengerPickerState.SavedPassengersState
import com.raldevio.android.app.features.search.PassengerPickerViewModel
import com.raldevio.android.app.features.trips.MyTripsFragment
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Api
import testing.Screen
import testing.resetProcess
import testing.startLocalApi
import testing.views
import testing.waitFor

/** The program's start, with the application the manifest names: the splash routes on and finishes, then the tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        /**
         * Assigned in start before any test runs; lateinit means reading it earlier throws
         * UninitializedPropertyAccessException rather than giving null.
         */
        lateinit var api: Api
        @BeforeClass @JvmStatic
        fun start() { api = startLocalApi() }

        @AfterClass @JvmStatic
        fun stop() = LocalApiServer.stop()
    }

    @After
    fun reset() = resetProcess()

    /** The destination is decided on the IO dispatcher and posted to the main thread. */
    private fun splash(intent: Intent): Intent {
        // The activity is taken through create, start and resume as on a real launch, and only
        // then does the helper wait for it.
        val splash = Robolectric.buildActivity(StartupDispatcherActivity::class.java, intent).create().start().resume().get()
        // The destination arrives asynchronously, so the helper polls isFinishing; reading the
        // started activity at once could find nothing yet.
        waitFor { splash.isFinishing }
        // Robolectric's nextStartedActivity returns the latest recorded intent, or null if none,
        // which the callers' !! turns into a failure.
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun firstStartOpensOnboardingAndSkipOpensTheTabs() {
        // A plain Intent with no extra is expected to route to onboarding.
        assertEquals(OnboardingActivity::class.java.name, splash(Intent()).component!!.className)
        // The skip extra sends the same splash straight to MainActivity instead.
        val next = splash(Intent().putExtra("skip_onboarding", true))
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // setup runs the activity through create, start, resume and visible, so the tab bar can be
        // checked as shown.
        val main: FragmentActivity = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tabs = main.findViewById<BottomNavigationView>(ViewIds.bottomNavigation)!!
        assertTrue(tabs.isShown && tabs.menu.findItem(R.id.fragment_trips_tab).isVisible)
        // The guest signs in: the session changes on the API's IO threads, and the search tab's passenger picker takes it.
        api.signUp("start@example.com")
        Screen().signIn("start@example.com")
        val picker = ViewModelProvider(main)[PassengerPickerViewModel::class.java]
        // Both conditions must hold together: a hidden logged-out section and loaded saved
        // passengers show the picker took the new session. A null view state keeps waiting.
        waitFor { picker.getUiState().viewState.value?.run { !isLoggedOutSectionVisible && savedPassengers is SavedPassengersState.Loaded } == true }
        // After sign-in, switching to the trips tab must make MyTripsFragment the nav host's
        // primary navigation fragment.
        tabs.selectedItemId = R.id.fragment_trips_tab
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        waitFor { host.childFragmentManager.primaryNavigationFragment is MyTripsFragment }
    }

    @Test
    fun everyTabOfTheTabBarShowsItsIcon() {
        val main = Robolectric.buildActivity(MainActivity::class.java, splash(Intent().putExtra("skip_onboarding", true))).setup().get()
        // Five tabs: only the selected one shows its label, so each shows an icon (none a blank slot), inside the window.
        val icons = views(main.findViewById(ViewIds.bottomNavigation)!!).filterIsInstance<NavigationBarItemView>()
            .map { it.findViewById<ImageView>(com.google.android.material.R.id.navigation_bar_item_icon_view)!! }.toList()
        // An icon counts only if its y in the window plus its height stays within the decor view.
        // For example, y 1680 plus height 48 gives 1728, which fits a 1740 window; 1700 plus 48
        // would not.
        assertEquals(5, icons.count { it.isShown && it.drawable != null && IntArray(2).also(it::getLocationInWindow)[1] + it.height <= main.window.decorView.height })
    }
}
