/*
 * Opens ConfirmationActivity with the extras that checkout's confirmation destination builds, on a
 * 3000 dp tall screen unless a test overrides it, against a local API server shared by the class.
 * It then checks what the screen draws and where its taps lead. Purchases are booked through the
 * Api helper, and most tests look the purchase up through PurchaseManager before the screen opens;
 * unlookedUp skips that look-up and passes the e-mail instead. The started helper reads activities
 * the screen launches from Robolectric's started-activity queue. After each test, the shown
 * activity is destroyed and the shared state that tests change is put back.
 */
package com.raldevio.android.app.features.confirmation

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.credits.StringCompanion
import app.search.PurchaseManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.raldevio.android.R
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.common.GenericWebViewActivity
import com.raldevio.android.app.features.checkout.CheckoutDestinations
import com.raldevio.android.app.features.trips.MyTripsTest
import com.raldevio.android.app.features.trips.TripDetailsActivity
import confirmation.compose.ConfirmationBookingInfoTestTag
import confirmation.compose.DiscountCodeBannerTestTag
import confirmation.compose.PurchaseDetailsTestTags
import listitems.NotificationBanner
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import pricing.PriceFormatter
import testing.Api
import testing.Screen
import testing.below
import testing.frames
import testing.nodes
import testing.tap
import testing.texts
import testing.views
import testing.resetProcess
import testing.startLocalApi
import testing.waitFor

/** The confirmation screen as checkout opens it after a paid purchase, drawn and tapped against the local API. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class ConfirmationScreensTest {
    companion object {
        lateinit var api: Api
        /**
         * startLocalApi runs once for the class, and its Api is what the tests book, sign up and
         * call through.
         */
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
    }

    /** The screen a test opened: left at its end (destroyed, as a device does once a user leaves it), so that no endless animation of it runs on in the next test. */
    private var shown: ActivityController<ConfirmationActivity>? = null

    @After
    fun reset() {
        // The screen is destroyed first, so nothing of it runs on during the reset.
        shown?.pause()?.stop()?.destroy()
        // Some tests pause the frame clock, and some set tickets as pending. Both are undone after
        // every test, so a test that stops early leaves neither in place for the next one.
        ShadowChoreographer.setPaused(false)
        LocalApiServer.setTicketsPending(false)
        resetProcess()
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each read of nextStartedActivity takes one intent off the queue. Started activities of other
     * types are therefore skipped and dropped until one of the wanted class appears, and that
     * intent is returned.
     */
    private fun started(type: Class<*>): Intent { var i: Intent? = null; waitFor { i = shadowOf(app).nextStartedActivity; i?.component?.className == type.name }; return i!! }
    /**
     * setup() takes the activity through create, start and resume. The controller is kept in shown
     * so that reset can destroy it.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(ConfirmationActivity::class.java, intent).setup().also { shown = it }.get()

    /** The confirmation as checkout opens it (its destination's extras) for purchase [id]; [email] only when checkout's look-up failed. */
    private fun confirmation(id: Long, email: String?) = open(Intent(app, ConfirmationActivity::class.java)
        .putExtras(CheckoutDestinations.toConfirmationPage(id, email, null).toBundle()))

    @Test
    fun paidPurchaseShowsTheBookingThenOpensItsTripAndSignIn() {
        // book returns the purchase's id and uuid, which the look-up needs together.
        val (id, uuid) = api.book(MyTripsTest.trip(7))
        // What checkout does once the purchase completes: it looks the purchase up, then opens the confirmation with its id.
        Screen().single<PurchaseManager>("s0").getPurchase(id, uuid).blockingGet()
        val screen = confirmation(id, null)
        val root = screen.window.decorView
        // The View trip button's tagged node appears only once the booking card is drawn, so the
        // checks below wait for it.
        waitFor { nodes(root).any { it.config.getOrNull(SemanticsProperties.TestTag) == ConfirmationBookingInfoTestTag.ViewTripButton.tag } }
        assertTrue(screen.getString(R.string.confirmation_title) in texts(root, onlyShown = true))
        // The toolbar must be drawn above the list.
        assertTrue(below(screen.findViewById(R.id.toolbar)!!, screen.findViewById(R.id.recyclerView)!!))
        // The booking card names the booking by its reference.
        val info = nodes(root).first { it.config.getOrNull(SemanticsProperties.TestTag) == ConfirmationBookingInfoTestTag.BookingInfoText.tag }
        // The booking card's single text must contain the purchase id.
        assertTrue("$id" in info.config[SemanticsProperties.Text].single().text)
        tap(root, ConfirmationBookingInfoTestTag.ViewTripButton.tag)
        val trip = started(TripDetailsActivity::class.java)
        // If either extra were missing, getLongExtra's default of 0 or a null source would make
        // this comparison fail.
        assertEquals(id to "confirmation", trip.getLongExtra("purchaseId", 0) to trip.getStringExtra("source"))
        // A guest is offered to sign in, for the purchaser's account.
        tap(root, screen.getString(R.string.trips_sign_in))
        waitFor { screen.supportFragmentManager.findFragmentByTag("AuthenticationDialogFragment") != null }
    }

    /** A booked purchase that checkout's look-up missed: it opens the confirmation with the id and the cart's e-mail. */
    private fun unlookedUp() = confirmation(api.book(MyTripsTest.trip(8)).first, "ana@example.com")

    @Test
    fun purchaseNotLookedUpLeadsToMyTrips() {
        val screen = unlookedUp()
        val root = screen.window.decorView
        waitFor { nodes(root).any { it.config.getOrNull(SemanticsProperties.TestTag) == ConfirmationBookingInfoTestTag.ViewTripButton.tag } }
        // Without the look-up, View trip does not open trip details. It starts MainActivity, which
        // is built from that intent and must select the trips tab in its bottom navigation.
        tap(root, ConfirmationBookingInfoTestTag.ViewTripButton.tag)
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java)).setup().get()
        assertEquals(R.id.fragment_trips_tab, views(main.window.decorView).filterIsInstance<BottomNavigationView>().single().selectedItemId)
    }

    @Test
    fun toolbarOpensHelpAndClosesToTheMainScreen() {
        val screen = unlookedUp()
        val toolbar = views(screen.window.decorView).filterIsInstance<Toolbar>().single()
        // The help menu item opens a web view; startsWith("http") accepts both http and https
        // URLs.
        toolbar.menu.performIdentifierAction(R.id.menu_action, 0)
        val help = started(GenericWebViewActivity::class.java).getStringExtra("urlToShow")!!
        assertTrue(help.startsWith("http"))
        // The toolbar's only ImageButton is its navigation button. It starts MainActivity with
        // FLAG_ACTIVITY_CLEAR_TASK and finishes the confirmation.
        views(toolbar).filterIsInstance<ImageButton>().single().performClick()
        assertTrue(started(MainActivity::class.java).flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun notificationsOffShowTheBannerThatAsksForThem() {
        // With notifications off, the list shows its notification banner.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val screen = unlookedUp()
        val root = screen.window.decorView
        val title = screen.getString(R.string.notification_banner_title)
        waitFor { title in texts(root, onlyShown = true) }
        tap(root, title)
        // Robolectric only records the permission request. The test therefore answers it itself
        // with a grant, after checking that only POST_NOTIFICATIONS was asked for.
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val list = views(root).filterIsInstance<RecyclerView>().single().adapter as ConcatAdapter
        // After the grant, the banner's adapter inside the ConcatAdapter must drop to zero items.
        waitFor { list.adapters.filterIsInstance<NotificationBanner>().single().itemCount == 0 }
    }

    @Test
    @Config(qualifiers = "h470dp") // the default screen
    fun ticketsMadeWhileShownConfirmTheBooking() {
        // Its tickets still being made when checkout looks it up and the confirmation opens, whose first status call waits.
        LocalApiServer.setTicketsPending(true)
        // Tickets are set as pending before the booking, so the purchase is looked up while its
        // tickets are not yet made.
        val (id, uuid) = api.book(MyTripsTest.trip(7))
        Screen().single<PurchaseManager>("s0").getPurchase(id, uuid).blockingGet()
        // Holding the status path keeps the screen's first status call waiting, so the generating
        // state stays on screen.
        LocalApiServer.holdAnswers("/purchases/$id/status")
        ShadowChoreographer.setPaused(true) // the generating button's spinner animates without end
        val screen = confirmation(id, null)
        val root = screen.window.decorView
        fun shown(tag: ConfirmationBookingInfoTestTag) = nodes(root).any { it.config.getOrNull(SemanticsProperties.TestTag) == tag.tag }
        fun info() = nodes(root).first { it.config.getOrNull(SemanticsProperties.TestTag) == ConfirmationBookingInfoTestTag.BookingInfoText.tag }
            .config[SemanticsProperties.Text].single().text
        // frames advances drawing until the generating button shows and exactly one status request
        // has reached the server.
        frames { shown(ConfirmationBookingInfoTestTag.GeneratingTicketsButton) && LocalApiServer.received("GET /purchases/$id/status") == 1 }
        // While waiting, the card's text is the generating string formatted with the purchase id.
        assertEquals(screen.getString(R.string.generating_tickets_info, "$id"), info())
        // The tickets made, the screen learns it: the card reads as one built with made tickets.
        LocalApiServer.setTicketsPending(false)
        // Passing null releases the held answers, and this time the status reports the tickets as
        // made.
        LocalApiServer.holdAnswers(null)
        // The wait ends only when View trip has replaced the generating button.
        frames { shown(ConfirmationBookingInfoTestTag.ViewTripButton) && !shown(ConfirmationBookingInfoTestTag.GeneratingTicketsButton) }
        assertEquals(screen.getString(R.string.confirmed_booking_info, "$id"), info())
    }

    /** A purchase booked with a discount code: the banner's code and amount, and the total paid row, each read whole on the 320 dp screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured and drawn as on a device
    fun discountBannerAndTotalPaidReadWhole() {
        // The booking carries the discount code SPRING25, which the banner lookup below matches.
        val (id, uuid) = api.book(MyTripsTest.trip(7), discount = "SPRING25")
        Screen().single<PurchaseManager>("s0").getPurchase(id, uuid).blockingGet()
        val screen = confirmation(id, null)
        val root = screen.window.decorView
        fun tagged(tag: String) = nodes(root).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        val tags = listOf(PurchaseDetailsTestTags.TotalPaidLabel, PurchaseDetailsTestTags.TotalPaidValue).map { it.tag }
        // The banner: the row tagged so (as the details' and credits card's roots are) whose texts name the code.
        fun banner() = nodes(root).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.TestTag) == DiscountCodeBannerTestTag.RootView.tag &&
            n.children.any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { "SPRING25" in it.text } } }
        // The test waits for the banner and for both total-paid nodes, since these may be drawn on
        // different frames.
        waitFor { banner() != null && tags.all { tagged(it) != null } }
        val banner = banner()!!
        val bannerTexts = banner.children.filter { SemanticsProperties.Text in it.config }
        // The banner must have exactly two text children: the code and its amount.
        assertEquals(2, bannerTexts.size)
        // Each text on [lines] lines at most (not a letter a line), inside its row (the total's row spans the window) and the window: none squeezed to a column by the other.
        val window = Rect(0f, 0f, root.width.toFloat(), root.height.toFloat())
        fun readsWhole(text: SemanticsNode, row: Rect, lines: Int) {
            // The GetTextLayoutResult action fills the list with the text's layout, and single()
            // requires exactly one.
            val layout = mutableListOf<TextLayoutResult>().also { text.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
            val box = text.boundsInWindow
            // Both checks go into one list, with the text as the assertion message, so a failure
            // names the text and shows both results. A box is inside a rect only if their
            // intersection is the box itself: a box from 10 to 200 in a 320-wide row passes, while
            // one reaching 330 is cut to 320 and fails.
            assertEquals(layout.layoutInput.text.text, listOf(true, true), listOf(layout.lineCount <= lines, box.intersect(row) == box && box.intersect(window) == box))
        }
        bannerTexts.forEach { readsWhole(it, banner.boundsInWindow, 2) } // the code may wrap under its word
        val (label, value) = tags.map { tagged(it)!! }
        // The total's label and value must each fit on one line inside the window.
        listOf(label, value).forEach { readsWhole(it, window, 1) }
        // The label must end at or before the point where the value starts, so the two never
        // overlap.
        assertTrue(label.boundsInWindow.right <= value.boundsInWindow.left)
    }

    /** A member's booking paid partly with its credits (a cancellation's refund credits, then the go credits its cashback earned): the confirmation's credits card shows in the window what it earned and, under it, what it redeemed; its trip details show what it earned. */
    @Test
    @Config(qualifiers = "h470dp") // the default screen
    fun creditsEarnedAndRedeemedShowOnTheCardAndInTripDetails() {
        // Credits belong to a member account, so the test signs up before booking.
        api.signUp("earned@example.com")
        val (first, firstUuid) = api.book(MyTripsTest.trip(7))
        // Cancelling the first booking with the credit option turns its price into credits on the
        // account.
        api.call("POST", "purchases/$first/cancellations?purchase_uuid=$firstUuid", """{"cancellation_options":[{"id":"cx-$first","credit_type":"raldevio_credits"}]}""")
        // credits reads the total field from the user's record.
        fun credits() = api.field(api.call("GET", "users/${api.userId}"), "total").toLong()
        val redeemed = credits() // less than the next booking costs: all of it goes
        // Since all earlier credits are spent on this booking, the balance read afterwards is only
        // what this booking earned.
        val (id, uuid) = api.book(MyTripsTest.trip(8), 2, credits = true)
        // Both amounts are formatted in CAD the way the card shows them.
        val (earned, spent) = listOf(credits(), redeemed).map { PriceFormatter.format(it, "CAD") }
        // The look-up runs as the signed-in member, before the confirmation opens.
        Screen().apply { signIn("earned@example.com") }.single<PurchaseManager>("s0").getPurchase(id, uuid).blockingGet()
        val root = confirmation(id, null).window.decorView
        val window = Rect(0f, 0f, root.width.toFloat(), root.height.toFloat())
        // onCard finds a node whose text equals the amount and lies wholly inside both the credits
        // card's root and the window; it gives null while either is missing.
        fun onCard(text: String) = nodes(root).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == StringCompanion.RootView.tag }?.boundsInWindow?.let { card ->
            nodes(root).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
                n.boundsInWindow.let { it.intersect(card) == it && it.intersect(window) == it } } }
        waitFor { onCard(earned) != null && onCard(spent) != null }
        // The earned amount must sit fully above the redeemed one on the card.
        assertTrue(onCard(earned)!!.boundsInWindow.bottom <= onCard(spent)!!.boundsInWindow.top)
        ShadowChoreographer.setPaused(true) // trip details run an endless indicator
        tap(root, ConfirmationBookingInfoTestTag.ViewTripButton.tag)
        val trip = Robolectric.buildActivity(TripDetailsActivity::class.java, started(TripDetailsActivity::class.java)).setup()
        // Swiped down, as a user does on the 470 dp screen, to the purchase's details under the trip.
        val details = trip.get().window.decorView
        // Each frame scrolls the first list down by 40 px until the earned amount is among the
        // texts.
        frames { views(details).filterIsInstance<RecyclerView>().first().scrollBy(0, 40); earned in texts(details) }
        // The trip-details controller is not kept in shown, so it is destroyed here.
        trip.pause().stop().destroy()
    }
}
