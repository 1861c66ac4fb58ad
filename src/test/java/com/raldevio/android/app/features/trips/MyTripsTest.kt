/*
 * Drives the trips view models obtained from Screen, and MainActivity for navigation, against a
 * local API started once per class. Accounts are signed up and trips booked or cancelled through
 * the API. The account is then signed in through Screen and My trips is loaded, and trip details
 * and cancellation follow on from that load. Tests poll view state with waitFor and reset the
 * process afterwards.
 */
package com.raldevio.android.app.features.trips

import androidx.lifecycle.ViewModelProvider
import com.raldevio.android.R
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.trips.TripDetailsViewModel.UiState
import com.raldevio.android.app.features.trips.TripDetailsViewModel.ViewEvent
import com.raldevio.android.app.features.trips.TripsViewModel.TripsViewState
import com.raldevio.android.domain.models.Ticket
import extensions.findNavHostFragment
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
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
import org.robolectric.RuntimeEnvironment
import testing.Api
import testing.Screen
import testing.resetProcess
import testing.startLocalApi
import testing.waitFor

/** My trips, trip details and cancelling a trip, through the view models the program's component builds, against the local API. */
@RunWith(RobolectricTestRunner::class)
class MyTripsTest {
    companion object {
        lateinit var api: Api
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
        /**
         * The date part is today plus days in the America/Toronto zone, formatted yyyyMMdd. hop
         * only changes the prefix before that date.
         */
        fun trip(days: Long, hop: String = "r1_0_2_") = hop + LocalDate.now(ZoneId.of("America/Toronto")).plusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE)
    }

    private val screen = Screen()

    @After
    fun reset() = resetProcess()

    /** Signs up on the API and books [passengers] on [trip]; then signs in through the app's sign-in screen. */
    private fun bookAndSignIn(email: String, passengers: Int = 1, trip: String = trip(7)): Pair<Long, String> {
        api.signUp(email)
        val booked = api.book(trip, passengers)
        screen.signIn(email)
        // Loads My trips and waits for its list before returning.
        myTrips()
        return booked
    }

    /** My trips, where a trip is opened from: waits for its list. */
    private fun myTrips() = screen.vm(TripsViewModel::class.java).also { it.handleDeeplink(null); listed(it) }

    /**
     * Met once the user's data has loaded and holds at least one upcoming trip. An account with no
     * upcoming trip never meets this condition.
     */
    private fun listed(trips: TripsViewModel) =
        waitFor { (trips.uiState.viewState.value as? TripsViewState.UserTripsData)?.run { !isLoading && upcomingTrips.isNotEmpty() } == true }

    @Test
    fun myTripsLoggedOutThenUpcomingAndPast() {
        val trips = screen.vm(TripsViewModel::class.java)
        trips.handleDeeplink(null)
        // Before sign-in, My trips reports the logged-out state.
        waitFor { trips.uiState.viewState.value == TripsViewState.UserLoggedOut }
        api.signUp("trips1@example.com")
        val (gone, uuid) = api.book(trip(9))
        // The trip 9 days out is cancelled, so it is listed under past trips. The 2-passenger trip
        // 7 days out stays upcoming.
        api.call("POST", "purchases/$gone/cancellations?purchase_uuid=$uuid", """{"cancellation_options":[{"id":"cx-$gone","credit_type":"original_payment_method"}]}""")
        val (soon, _) = api.book(trip(7), 2)
        screen.signIn("trips1@example.com")
        listed(trips)
        val data = trips.uiState.viewState.value as TripsViewState.UserTripsData
        // Purchase ids are listed as strings and passenger counts as Short.
        assertEquals(listOf(soon.toString() to 2.toShort()), data.upcomingTrips.map { it.purchaseId to it.passengerCount })
        // Past trips are grouped in a map; flattening its values leaves only the cancelled
        // purchase.
        assertEquals(listOf(gone.toString()), data.pastTrips.values.flatten().map { it.purchaseId })
        trips.onTripClicked(data.upcomingTrips[0])
        // Clicking the trip sets a navigation event carrying its numeric purchase id.
        waitFor { trips.uiState.actions.value == TripsViewModel.TripsEvent.NavigateToTripDetails(soon) }
    }

    @Test
    fun bookYourNextTripOpensTheSearchTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), R.id.fragment_trips_tab)).setup().get()
        val nav = main.findNavHostFragment(R.id.fragmentContainer)
        // The trips destination is shown before the click.
        waitFor { nav.currentDestination?.id == R.id.navigation_trips }
        // Uses the view model scoped to the activity. Its book-next-trip click moves the
        // navigation host to the search screen.
        ViewModelProvider(main)[TripsViewModel::class.java].uiState.onBookYourNextTripClicked()
        waitFor { nav.currentDestination?.id == R.id.searchFragment }
    }

    @Test
    fun tripDetailsShowTicketsAndOpenOne() {
        val (id, _) = bookAndSignIn("details@example.com", 2)
        val details = screen.vm(TripDetailsViewModel::class.java)
        details.loadPurchase(id)
        // The purchase loads by id asynchronously, and Loaded carries its UI model.
        waitFor { details.tripDetailsState.value is UiState.Loaded }
        val ui = (details.tripDetailsState.value as UiState.Loaded).purchaseUIModel
        assertEquals(2, ui.tickets.size)
        // Both passengers get reference tickets whose numbers begin with RV.
        assertTrue(ui.tickets.all { (it.ticket as Ticket.ReferenceTicket).referenceNumber?.startsWith("RV") == true })
        details.onTicketClicked(ui.tickets[1])
        // Ticket clicks and cancellation requests set their events synchronously; the clicked
        // ticket arrives as a one-item list.
        assertEquals(ViewEvent.ShowReferenceTicket(listOf(ui.tickets[1])), details.events.value)
        details.onCancellationRequested()
        assertEquals(ViewEvent.InitCancellationFlow, details.events.value)
    }

    @Test
    fun tripWithSupportRefundPolicyIsCancelledThroughSupport() {
        // Hudson Valley Lines' fare (Montréal - New York) is refunded through support.
        val (id, _) = bookAndSignIn("support@example.com", trip = trip(7, "r8_0_1_"))
        val cancel = screen.vm(TripCancellationViewModel::class.java)
        cancel.loadPurchase(id)
        // This fare's refund policy sends the flow to ContactSupport instead of a dry run.
        waitFor { cancel.state.viewState.value is CancellationState2.ContactSupport }
    }

    @Test
    fun selfServeCancellationRunsDryThenCancels() {
        val (id, uuid) = bookAndSignIn("cancel@example.com")
        val cancel = screen.vm(TripCancellationViewModel::class.java)
        cancel.loadPurchase(id)
        // Loading a self-serve purchase first runs a dry cancellation that reports the refund
        // type.
        waitFor { cancel.state.viewState.value is CancellationState2.DryRunResult }
        assertEquals(RefundCreditType.RALDEVIO_CREDITS, (cancel.state.viewState.value as CancellationState2.DryRunResult).refundCreditType)
        cancel.cancelTrip()
        waitFor { cancel.state.viewState.value is CancellationState2.Cancelled }
        // Cancelled keeps the dry run's refund type, together with an empty list.
        assertEquals(CancellationState2.Cancelled(RefundCreditType.RALDEVIO_CREDITS, listOf()), cancel.state.viewState.value)
        // The purchase record read back through the API is checked as well as the view state.
        assertTrue(api.call("GET", "purchases/$id?purchase_uuid=$uuid").contains("\"state\":\"success\""))
    }
}
