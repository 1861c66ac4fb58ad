package com.raldevio.android.app.features.trips

import android.content.Intent
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import app.di4.ResourceIds
import com.raldevio.android.R
import com.raldevio.android.app.features.trips.TripsViewModel.TripsEvent.NavigateToTripDetails
import com.raldevio.android.app.features.trips.TripsViewModel.TripsViewState
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import testing.Api
import testing.Screen
import testing.below
import testing.nodes
import testing.views
import testing.resetProcess
import testing.startLocalApi
import testing.waitFor

/** Trip details as the trips list opens it, its tickets and its cancellation, drawn and tapped against the local API. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class TripDetailsScreensTest {
    companion object {
        lateinit var api: Api
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
    }

    /** Each test's screens close, so that no Compose animation of theirs runs on into another test's frames. */
    @After
    fun reset() {
        opened.forEach { it.pause().stop().destroy() }
        ShadowChoreographer.setPaused(false)
        resetProcess()
    }

    /** Frames run only as [settle] advances the clock. Then the WIP of /work/notes/s8/r-trips-wip.kt until testing/Screen.kt has the shared fix: Compose's main dispatcher outlives a test and Robolectric drops what it had posted (its flags still say posted); it posts them anew. */
    @Before
    fun composeFrames() {
        ShadowChoreographer.setPaused(true)
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (f in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
            AndroidUiDispatcher::class.java.getDeclaredField(f).apply { isAccessible = true }.setBoolean(ui, false)
        ui.dispatch(EmptyCoroutineContext) {}
        AndroidUiDispatcher::class.java.getMethod("postFrameCallback\$ui_release", Choreographer.FrameCallback::class.java).invoke(ui, Choreographer.FrameCallback {})
    }

    private val app = RuntimeEnvironment.getApplication()
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    private fun texts(root: View) = nodes(root).flatMap { it.texts() } + views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /** Taps the clickable element that shows [text] or has it as test tag, as a touch on it does. */
    private fun tap(root: View, text: String) = nodes(root).first { n ->
        SemanticsActions.OnClick in n.config && (text in n.texts() || n.config.getOrNull(SemanticsProperties.TestTag) == text)
    }.config[SemanticsActions.OnClick].action!!.invoke()

    /** Runs the main looper in 16 ms frames until [done] holds, for up to 15 s: the screen's Compose content runs endless animations (an indeterminate indicator while the trip's ancillaries load), which frames run without end when the looper idles until empty. */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            waitFor { true }
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out on " + texts(root) }
            Thread.sleep(10)
        }
    }

    private lateinit var details: TripDetailsActivity
    private lateinit var intent: Intent
    private val opened = mutableListOf<ActivityController<TripDetailsActivity>>()
    private fun open() = Robolectric.buildActivity(TripDetailsActivity::class.java, intent).also { opened += it }.setup().get()
    private val root get() = details.window.decorView
    private fun dialog(tag: String) = (details.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.window?.decorView

    /** A signed-in user with a trip booked (Montréal - Toronto in a week) taps it in the trips list: trip details started with the list's destination arguments. */
    private fun openTrip(email: String): Pair<Long, String> {
        api.signUp(email)
        val booked = api.book(MyTripsTest.trip(7))
        val screen = Screen()
        screen.signIn(email)
        val trips = screen.vm(TripsViewModel::class.java).also { it.handleDeeplink(null) }
        waitFor { (trips.uiState.viewState.value as? TripsViewState.UserTripsData)?.upcomingTrips?.isNotEmpty() == true }
        trips.onTripClicked((trips.uiState.viewState.value as TripsViewState.UserTripsData).upcomingTrips.single())
        waitFor { trips.uiState.actions.value is NavigateToTripDetails }
        val id = (trips.uiState.actions.value as NavigateToTripDetails).purchaseId
        intent = Intent(app, TripDetailsActivity::class.java).putExtras(TripDetailsDestination.create(id).toBundle())
        details = open()
        settle { "Toronto" in texts(root) }
        return booked
    }

    @Test
    fun tripDetailsShowTheTrip() {
        openTrip("s9-trips-show@example.com")
        assertTrue(views(root).filterIsInstance<Toolbar>().first().menu.findItem(R.id.action_cancel_trip).isVisible)
        assertTrue(below(details.findViewById(R.id.toolbar)!!, details.findViewById(R.id.recyclerView)!!))
    }

    @Test
    fun ticketsOpenAndShowTheTicket() {
        val (id, _) = openTrip("s9-trips-tickets@example.com")
        settle { app.getString(R.string.view_tickets) in texts(root) }
        tap(root, app.getString(R.string.view_tickets))
        settle { dialog("ReferenceTicketDialog")?.let { "RV${id * 100 + 1}" in texts(it) } == true }
    }

    @Test
    fun selfServeFareCancelsThroughTheScreen() {
        val (id, uuid) = openTrip("s9-trips-cancel@example.com")
        settle { nodes(root).any { it.config.getOrNull(SemanticsProperties.TestTag) == "PurchaseCancellationView.CancelButton" } }
        tap(root, "PurchaseCancellationView.CancelButton")
        val confirm = app.getString(R.string.cancel_trip_tool_tip_title)
        settle { dialog("TripCancellationDialogFragment")?.let { confirm in texts(it) } == true }
        tap(dialog("TripCancellationDialogFragment")!!, confirm)
        settle { ShadowDialog.getLatestDialog()?.window?.decorView?.let { app.getString(R.string.action_cancel_bookings) in texts(it) } == true }
        tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.action_cancel_bookings))
        settle { api.call("GET", "purchases/$id?purchase_uuid=$uuid").contains("\"state\":\"success\"") }
        settle { dialog("TripCancellationDialogFragment")?.let { app.getString(ResourceIds.refundTitle) in texts(it) } == true }
        // The open screen keeps the purchase it loaded; opened again from the list, the trip shows its refund.
        details = open()
        settle { app.getString(R.string.purchase_cancel_payment_title) in texts(root) }
    }
}
