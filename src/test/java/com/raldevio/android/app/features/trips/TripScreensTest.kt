/*
 * Runs the app's main activity on its trips tab against a local API and follows a booked trip from
 * the list to the details screen it starts, then back again. openTrip signs up a fresh user, books
 * through the API, signs in, taps the trip and captures the intent that gets started. Robolectric
 * only records started activities, so the test builds the details activity from that intent
 * itself. reset tears down main only if a test created it, then clears process state.
 */
package com.raldevio.android.app.features.trips

import android.app.Activity
import android.content.Intent
import com.raldevio.android.R
import com.raldevio.android.app.MainActivity
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import testing.Api
import testing.PausedFrames
import testing.Screen
import testing.frames
import testing.resetProcess
import testing.startLocalApi
import testing.tap
import testing.texts

/** My trips, as the program opens it, drawn and tapped, against the local API. */
@RunWith(RobolectricTestRunner::class)
class TripScreensTest {
    companion object {
        lateinit var api: Api
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
    }

    @After
    fun reset() {
        // main is lateinit, so this check keeps reset from throwing when a test failed before
        // openTrip set it.
        if (::main.isInitialized) main.pause().stop().destroy()
        resetProcess()
    }

    /** Trip details run an endless indicator while its add-ons load: frames run in 16 ms steps. */
    @get:Rule val paused = PausedFrames()

    private val app = RuntimeEnvironment.getApplication()

    private lateinit var main: ActivityController<MainActivity>

    /** A user with a trip booked (Montréal - Toronto in a week) signs in, opens the trips tab and taps the trip: the screen it starts. */
    private fun openTrip(email: String): Pair<Pair<Long, String>, Intent> {
        api.signUp(email)
        val booked = api.book(MyTripsTest.trip(7))
        Screen().signIn(email)
        // The intent names the trips tab as the starting fragment, so the trips list is the first
        // thing drawn.
        main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, R.id.fragment_trips_tab)).setup()
        frames { "Toronto" in texts(main.get().root()) }
        tap(main.get().root(), "Toronto")
        var opened: Intent? = null
        // Each read of nextStartedActivity removes that activity from the queue. Other started
        // activities are read past until the details screen comes, and opened holds the last one
        // read.
        frames { opened = shadowOf(app).nextStartedActivity; opened?.component?.className == TripDetailsActivity::class.java.name }
        // Returns the booking's id and uuid together with the captured intent, so the test can
        // check its extras.
        return booked to opened!!
    }

    private fun Activity.root() = window.decorView


    /** The trips tab's trip opens its details with the list's arguments, and Back from them shows the trips list again. */
    @Test
    fun tripsTabListsTheTripAndOpensItsDetails() {
        val (booked, opened) = openTrip("trips-screens-list@example.com")
        // Both extras are compared as one pair: the purchase id must equal the booked id (0 if
        // missing), and the source must be "trips".
        assertEquals(booked.first to "trips", opened.getLongExtra("purchaseId", 0) to opened.getStringExtra("source"))
        // Main is paused and stopped but not destroyed, as it would be under a screen opened on
        // top of it.
        main.pause().stop()
        val details = Robolectric.buildActivity(TripDetailsActivity::class.java, opened).setup()
        frames { "Toronto" in texts(details.get().root(), onlyShown = true) }
        details.get().onBackPressedDispatcher.onBackPressed()
        // restart, start, resume bring main back the way it returns when the details screen
        // finishes.
        main.restart().start().resume()
        details.pause().stop().destroy()
        // All texts count here, not only shown ones. The trip must be listed and the
        // empty-upcoming title absent, so returning did not lose the trip.
        frames { texts(main.get().root()).let { "Toronto" in it && app.getString(R.string.trips_empty_upcoming_title) !in it } }
    }
}
