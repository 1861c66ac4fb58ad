/*
 * Drives the trip details screen under Robolectric against a local API that is started once for
 * the whole class. Each test signs up its own user and books a trip through the API. It then
 * reaches the screen either through the trips view model's navigation action or straight from a
 * purchase id. The helpers build on one another: openTrip ends in showDetails, and cancel runs
 * askToCancel and then reopens the screen. Every activity built by open is recorded, so reset can
 * tear it down before process state is cleared. Assertions read what is drawn, and where the
 * screen's figures must match the server, they also read the API's own JSON.
 */
package com.raldevio.android.app.features.trips

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.di4.ResourceIds
import app.format5.formatCurrency
import app.search.PurchaseManager
import com.raldevio.android.R
import com.raldevio.android.app.features.trips.TripsViewModel.TripsEvent.NavigateToTripDetails
import com.raldevio.android.app.features.trips.TripsViewModel.TripsViewState
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pricing.PriceFormatter
import testing.Api
import testing.Screen
import testing.below
import testing.reachable
import testing.PausedFrames
import testing.frames
import testing.nodes
import testing.tap
import testing.texts
import testing.views
import testing.resetProcess
import testing.startLocalApi
import testing.waitFor

/** Trip details as the trips list opens it, its tickets and its cancellation, drawn and tapped against the local API. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class TripDetailsScreensTest {
    /**
     * One API instance serves every test of the class, so accounts and bookings persist between
     * tests; that is why each test signs up with a distinct email.
     */
    companion object {
        lateinit var api: Api
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
    }

    /** Each test's screens close, so that no Compose animation of theirs runs on into another test's frames. */
    @After
    fun reset() {
        // Each controller goes through pause, stop and destroy in lifecycle order. Screens that
        // cancel reopens are in this list too, so every instance opened is torn down.
        opened.forEach { it.pause().stop().destroy() }
        // Runs only after every screen is destroyed, so the next test starts with no activity of
        // this one alive.
        resetProcess()
    }

    /** The screen's Compose content runs endless animations (an indeterminate indicator while the trip's ancillaries load): frames run in 16 ms steps. */
    @get:Rule val paused = PausedFrames()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Set by showDetails and replaced when cancel reopens the screen; root and dialog always read
     * the latest instance.
     */
    private lateinit var details: TripDetailsActivity
    /**
     * Kept so that open can rebuild the screen with the same extras, as cancel does after a
     * cancellation.
     */
    private lateinit var intent: Intent
    private val opened = mutableListOf<ActivityController<TripDetailsActivity>>()
    /**
     * Builds the activity, records its controller for reset, and runs it through Robolectric's
     * setup (create, start, resume, visible) before returning the instance.
     */
    private fun open() = Robolectric.buildActivity(TripDetailsActivity::class.java, intent).also { opened += it }.setup().get()
    private val root get() = details.window.decorView
    /**
     * Null while no fragment has this tag, or it isn't a DialogFragment, or its dialog doesn't
     * exist yet, so frames conditions can poll it until the dialog appears.
     */
    private fun dialog(tag: String) = (details.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.window?.decorView

    /** Trip details started with the trips list's destination arguments for purchase [id], shown once the trip is drawn. */
    private fun showDetails(id: Long) {
        // The extras are the destination's own bundle, so the screen parses exactly the arguments
        // that navigation from the list would carry.
        intent = Intent(app, TripDetailsActivity::class.java).putExtras(TripDetailsDestination.create(id).toBundle())
        details = open()
        // The screen only counts as drawn once "Toronto", the booked trip's destination, is among
        // the shown texts, which means the trip has loaded.
        frames { "Toronto" in texts(root, onlyShown = true) }
    }

    /** A signed-in user with a trip booked (Montréal - Toronto in a week; with [cfar], with "Cancel for any reason") taps it in the trips list: trip details started with the list's destination arguments. */
    private fun openTrip(email: String, cfar: Boolean = false): Pair<Long, String> {
        api.signUp(email)
        // book returns the booking's id and uuid pair, which openTrip hands back unchanged for
        // later API queries.
        val booked = api.book(MyTripsTest.trip(7), cfar = cfar)
        val screen = Screen()
        screen.signIn(email)
        // The view model is told that no deep link came, as on a plain open of the tab; the test
        // then waits for its trips.
        val trips = screen.vm(TripsViewModel::class.java).also { it.handleDeeplink(null) }
        // Any state other than UserTripsData, or an empty upcoming list, keeps the wait going.
        waitFor { (trips.uiState.viewState.value as? TripsViewState.UserTripsData)?.upcomingTrips?.isNotEmpty() == true }
        // single() fails the test if the user has more than one upcoming trip, so the fresh email
        // must own only the trip booked above.
        trips.onTripClicked((trips.uiState.viewState.value as TripsViewState.UserTripsData).upcomingTrips.single())
        waitFor { trips.uiState.actions.value is NavigateToTripDetails }
        // The screen opens with the id the click navigated with, not the id book returned, so the
        // list's mapping from trip to purchase is part of what is tested.
        val id = (trips.uiState.actions.value as NavigateToTripDetails).purchaseId
        showDetails(id)
        return booked
    }

    @Test
    fun tripDetailsShowTheTrip() {
        openTrip("s9-trips-show@example.com")
        // The first Toolbar in the view tree must show the cancel-trip menu item for the freshly
        // booked trip.
        assertTrue(views(root).filterIsInstance<Toolbar>().first().menu.findItem(R.id.action_cancel_trip).isVisible)
        assertTrue(below(details.findViewById(R.id.toolbar)!!, details.findViewById(R.id.recyclerView)!!))
    }

    @Test
    fun ticketsOpenAndShowTheTicket() {
        val (id, _) = openTrip("s9-trips-tickets@example.com")
        // The tickets button may only appear after the screen's later loads, so it is waited for
        // before the tap; tapping earlier would find no such text.
        frames { app.getString(R.string.view_tickets) in texts(root, onlyShown = true) }
        tap(root, app.getString(R.string.view_tickets))
        // The ticket dialog must show "RV" followed by the purchase id times 100 plus 1; for
        // purchase 12 that is RV1201. The check stays false while the dialog is missing.
        frames { dialog("ReferenceTicketDialog")?.let { "RV${id * 100 + 1}" in texts(it, onlyShown = true) } == true }
    }

    /** Cancels the open trip through its cancel button and the cancellation screen, which shows the refund the stand-in offers and, once done, [cancelled]; then opens the trip again. Returns the refund (cents). */
    private fun cancel(id: Long, uuid: String, cancelled: String = app.getString(ResourceIds.refundTitle)): Long {
        // askToCancel returns with the latest dialog being the one that asks to cancel the
        // bookings, which the next line taps.
        val cents = askToCancel(id, uuid)
        tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.action_cancel_bookings))
        // Waits until the purchase's JSON from the API contains "state":"success" before looking
        // at the screen again.
        frames { api.call("GET", "purchases/$id?purchase_uuid=$uuid").contains("\"state\":\"success\"") }
        // The cancellation dialog must then show the cancelled text: by default the refund title,
        // which callers replace when the refund goes to credits.
        frames { dialog("TripCancellationDialogFragment")?.let { cancelled in texts(it, onlyShown = true) } == true }
        // The open screen keeps the purchase it loaded; opened again from the list, the trip shows its refund.
        details = open()
        return cents
    }

    /** Opens the open trip's cancellation screen, which shows the refund the stand-in offers, and taps it on to the dialog that asks to cancel the bookings. Returns the refund (cents). */
    private fun askToCancel(id: Long, uuid: String): Long {
        // The button sits at the foot of the list's footer, which is taller than a short screen: the list is scrolled down, as a finger
        // swipes, until a finger reaches it (scrolled to the footer's position, the list would align the footer's top once it is shown).
        val list = details.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Each frame scrolls by half the list's height and then checks again. Half a height per
        // step keeps every step shorter than the visible area, so nothing in the footer is
        // scrolled past unseen. A taller footer only costs more frames.
        frames { list.scrollBy(0, list.height / 2)
            // The node is matched by its test tag and must be reachable, not merely present,
            // because a node laid out off screen still exists in the semantics tree.
            nodes(root).any { it.config.getOrNull(SemanticsProperties.TestTag) == "PurchaseCancellationView.CancelButton" && reachable(it, root) } }
        tap(root, "PurchaseCancellationView.CancelButton")
        // The same string marks the dialog's first step and labels the button tapped at the end of
        // this helper.
        val confirm = app.getString(R.string.cancel_trip_tool_tip_title)
        frames { dialog("TripCancellationDialogFragment")?.let { confirm in texts(it, onlyShown = true) } == true }
        // The refund is read from the API's cancellation options, so the screen is compared
        // against the server. For an answer holding
        // "refundable_amount":{"amount":4550,"currency":"CAD"}, cents is "4550" and currency is
        // "CAD". The amount must come before the currency, and !! fails the test if no such object
        // is found.
        val (cents, currency) = Regex("\"refundable_amount\":\\{\"amount\":(\\d+),\"currency\":\"(\\w+)\"")
            .find(api.call("GET", "purchases/$id/cancellation-options?purchase_uuid=$uuid"))!!.destructured
        // formatCurrency takes the amount in cents (4550 above) and the currency code; the dialog
        // must contain exactly that string.
        val refund = formatCurrency(cents.toLong(), currency)
        // The formatted refund is the assertion's message, so a failure shows what was searched
        // for. Any text containing it passes, since the amount may sit inside a sentence.
        assertTrue(refund, texts(dialog("TripCancellationDialogFragment")!!, onlyShown = true).any { refund in it })
        tap(dialog("TripCancellationDialogFragment")!!, confirm)
        // This prompt is found as the latest dialog Robolectric saw rather than by fragment tag,
        // and the wait lasts until its cancel-bookings text is shown.
        frames { ShadowDialog.getLatestDialog()?.window?.decorView?.let { app.getString(R.string.action_cancel_bookings) in texts(it, onlyShown = true) } == true }
        // Returns the API's amount in cents, the same number the screen was checked against.
        return cents.toLong()
    }

    /** Back on the dialog that asks to cancel the bookings closes it and cancels nothing: the cancellation screen stays on its offer. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun backOnTheConfirmationKeepsTheBooking() {
        val (id, uuid) = openTrip("s9-trips-keep@example.com")
        askToCancel(id, uuid)
        // Captured before Back, so the wait below watches this very dialog close.
        val asked = ShadowDialog.getLatestDialog()
        // Back is sent to the dialog itself, not to the activity, so only the prompt is dismissed.
        asked.onBackPressed()
        // A second of frames: time enough for a cancellation to reach the stand-in and the screen.
        val end = System.currentTimeMillis() + 1_000
        // Both must hold: the prompt is gone and the second has passed. A cancellation sent
        // despite Back would have that time to show up.
        frames { !asked.isShowing && System.currentTimeMillis() > end }
        // The cancellation fragment still shows its first step's title, so Back returned to the
        // offer rather than closing the whole flow.
        assertTrue(texts(dialog("TripCancellationDialogFragment")!!, onlyShown = true).contains(app.getString(R.string.cancel_trip_tool_tip_title)))
        // The purchase must not report "state":"success", the state that cancel waits for after a
        // real cancellation.
        assertTrue(!api.call("GET", "purchases/$id?purchase_uuid=$uuid").contains("\"state\":\"success\""))
    }

    /** A member cancels a trip booked without "Cancel for any reason" (on the default screen): refunded to credits, which the trip's details show with the amount and the member's refund credits gain. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun selfServeFareCancelsThroughTheScreen() {
        val (id, uuid) = openTrip("s9-trips-cancel@example.com")
        // Reads the user's "cash" field in CAD as a long; the value before and after the
        // cancellation shows what was credited.
        fun refundCredits() = api.field(api.call("GET", "users/${api.userId}?currency=CAD"), "cash").toLong()
        val before = refundCredits()
        // The credits description, instead of the default refund title, marks the cancellation as
        // done.
        val refund = cancel(id, uuid, app.getString(ResourceIds.refundToCreditsDescription))
        // The reopened details must show both the credits title and the refund formatted by
        // PriceFormatter in CAD.
        val shown = listOf(app.getString(R.string.purchase_cancel_raldevio_credit_title), PriceFormatter.format(refund, "CAD"))
        frames { texts(root, onlyShown = true).containsAll(shown) }
        // Credits must grow by exactly the refund in cents: with 1000 before and a 4550 refund,
        // the value after must be 5550.
        assertEquals(before + refund, refundCredits())
    }

    /** A guest cancels the trip that checkout booked and looked up (on the default screen): refunded to the card, which the trip's details show with the amount. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun guestCancelsThroughTheScreen() {
        // Without a token, the booking below is made as a guest rather than for a signed-in user.
        api.token = null
        val (id, uuid) = api.book(MyTripsTest.trip(7))
        // blockingGet waits for the lookup to finish, so the app holds the guest's purchase before
        // showDetails opens it by id alone.
        Screen().single<PurchaseManager>("s0").getPurchase(id, uuid).blockingGet()
        showDetails(id)
        // The default cancelled text, the refund title, marks the end of the cancellation here.
        val refund = cancel(id, uuid)
        // A refund to the card shows the payment title where a member's refund shows the credits
        // title.
        val shown = listOf(app.getString(R.string.purchase_cancel_payment_title), PriceFormatter.format(refund, "CAD"))
        frames { texts(root, onlyShown = true).containsAll(shown) }
    }

    @Test
    fun cancelForAnyReasonShowsItsBannerThenTheRequestedCancellation() {
        val (id, uuid) = openTrip("s48-trips-cfar@example.com", cfar = true)
        // Only presence in the semantics tree counts here, unlike the cancel button in
        // askToCancel, which must also be reachable.
        fun shown(tag: String) = nodes(root).any { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        // Before cancelling, the banner and the purchase button's text must be shown together.
        frames { shown("PurchaseCancellationView.Banner") && app.getString(R.string.purchase_button_text) in texts(root, onlyShown = true) }
        // cancel reopens the screen, so the wait below reads the new instance.
        cancel(id, uuid)
        // Opened again, the trip keeps its banner and shows its cancellation as requested.
        frames { shown("PurchaseCancellationView.Banner") && app.getString(R.string.cancellation_requested_button_text) in texts(root, onlyShown = true) }
    }
}
