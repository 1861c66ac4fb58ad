/*
 * Books two trips for an account through the local API, cancels one, and signs in so that My trips
 * loads the account's purchases. ShowTripReminderWorker is then built by the worker factory from
 * the application's WorkManager configuration. Its work runs synchronously for a given purchase
 * id. The results and the count of posted notifications show that only the booked trip yields a
 * reminder.
 */
package com.raldevio.android.app.features.tripreminder

import android.app.NotificationManager
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.rxjava3.RxWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.raldevio.android.app.features.trips.TripsViewModel
import com.raldevio.android.app.features.trips.TripsViewModel.TripsViewState
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.coroutines.EmptyCoroutineContext
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Api
import testing.Screen
import testing.fake
import testing.resetProcess
import testing.startLocalApi
import testing.waitFor

/** Trip reminders: the worker the application's worker factory builds shows one for a booked trip, none for a cancelled one. */
@RunWith(RobolectricTestRunner::class)
class TripReminderTest {
    companion object {
        lateinit var api: Api
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
        /**
         * Appends to a fixed prefix the date that lies the given number of days ahead in the
         * America/Toronto zone, formatted yyyyMMdd by BASIC_ISO_DATE. For example, trip(7) ends
         * with the date one week from today in that zone.
         */
        fun trip(days: Long) = "r1_0_2_" + LocalDate.now(ZoneId.of("America/Toronto")).plusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE)
    }

    private val screen = Screen()

    @After
    fun reset() = resetProcess()
    private val app = screen.host.application

    private fun remind(purchaseId: Long): ListenableWorker.Result {
        // The application serves as WorkManager's Configuration.Provider, so this is the factory
        // its configuration hands out.
        val factory = (app as Configuration.Provider).workManagerConfiguration.workerFactory
        val executor = Executors.newSingleThreadExecutor()
        // The input carries the purchase id and leg index 0. The remaining parameters are fakes or
        // a single-thread executor.
        val params = WorkerParameters(UUID.randomUUID(), Data.Builder().putLong("PARAM_PURCHASE_ID", purchaseId).putInt("PARAM_LEG_INDEX", 0).build(),
            listOf(), WorkerParameters.RuntimeExtras(), 0, 0, executor, EmptyCoroutineContext, WorkManagerTaskExecutor(executor), factory, fake(), fake())
        // createWorkerWithDefaultFallback builds the worker by class name, and blockingGet waits
        // on this thread for the RxWorker's single result.
        return (factory.createWorkerWithDefaultFallback(app, ShowTripReminderWorker::class.java.name, params) as RxWorker).createWork().blockingGet()
    }

    @Test
    fun reminderForABookedTripNotForACancelledOne() {
        api.signUp("remind@example.com")
        val (id, _) = api.book(trip(7))
        val (gone, uuid) = api.book(trip(9))
        api.call("POST", "purchases/$gone/cancellations?purchase_uuid=$uuid", """{"cancellation_options":[{"id":"cx-$gone","credit_type":"original_payment_method"}]}""")
        screen.signIn("remind@example.com")
        // My trips keeps the user's purchases, which the reminder reads.
        val trips = screen.vm(TripsViewModel::class.java)
        // A null deep link only loads the trips. The wait below lasts until loading ends with at
        // least one upcoming trip.
        trips.handleDeeplink(null)
        waitFor { (trips.uiState.viewState.value as? TripsViewState.UserTripsData)?.run { !isLoading && upcomingTrips.isNotEmpty() } == true }
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The booked trip succeeds and posts exactly one notification.
        assertEquals(ListenableWorker.Result.success(), remind(id))
        assertEquals(1, shown.allNotifications.size)
        // A cancelled purchase and an id never booked both fail and post nothing, so the count
        // stays at one.
        assertEquals(ListenableWorker.Result.failure(), remind(gone))
        assertEquals(ListenableWorker.Result.failure(), remind(424242L))
        assertEquals(1, shown.allNotifications.size)
    }
}
