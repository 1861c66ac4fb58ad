/*
 * Runs the search tab's voice assistant end to end under Robolectric, against the local API and a
 * scripted live session. searchTab signs up and signs in a user, opens MainActivity and waits for
 * the voice toggle. Tapping the toggle opens a LiveSession, and call then plays the assistant's
 * function calls into that session. The tests wait in bounded frame steps for the search results,
 * the checkout intent, the price-change sheet or the function responses the app sends back. reset
 * undoes the fares, the session and the activities each test leaves behind.
 */
package com.raldevio.android.app.features.search

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.raldevio.android.app.features.checkout.CheckoutActivity
import com.raldevio.android.app.features.checkout.CheckoutViewModel
import org.junit.Assert.assertTrue
import pricing.PriceFormatter
import androidx.navigation.fragment.NavHostFragment
import app.di4.ResourceIds
import com.google.firebase.ai.type.FunctionCallPart
import com.google.firebase.ai.type.LiveServerToolCall
import com.google.firebase.ai.type.LiveSession
import com.raldevio.android.R
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.results.SearchResultsActivity
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.SearchParameters
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testing.Api
import testing.PausedFrames
import testing.Screen
import testing.resetProcess
import testing.startLocalApi
import testing.tap
import testing.texts
import testing.frames
import testing.views
import androidx.compose.ui.platform.ComposeView

/** The search tab's voice assistant, offered to a staff user: the microphone asked for, then toggled on, its search fills the form and opens the results; its checkout shows a fare risen since its search; both answer the assistant with their results. */
@RunWith(RobolectricTestRunner::class)
class VoiceSearchScreensTest {
    companion object {
        /**
         * This handle is used to sign up users and to read carts straight from the server.
         */
        lateinit var api: Api
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
    }

    /**
     * These are set only by the tests that open the screens; reset checks isInitialized before
     * tearing them down.
     */
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var checkout: ActivityController<CheckoutActivity>

    /** The voice toggle's bars animate without end: frames run in bounded steps. */
    @get:Rule val paused = PausedFrames()

    @After
    fun reset() {
        // Checkout is destroyed before main, the reverse of the order they were opened in.
        if (::checkout.isInitialized) checkout.pause().stop().destroy()
        if (::main.isInitialized) main.pause().stop().destroy()
        // Passing null clears the fares the price-change test raised on both routes.
        listOf("r1", "r2").forEach { LocalApiServer.setFare(it, null) }
        // Clearing the session makes the next test wait for a session of its own.
        LiveSession.opened = null
        resetProcess()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The toggle is found and tapped by its inactive label.
     */
    private val toggle get() = app.getString(ResourceIds.voiceModeInactive)

    /** A staff user ([email]) signed in, the search tab shown with its voice toggle: the tab's view. */
    private fun searchTab(email: String): View {
        api.signUp(email)
        Screen().signIn(email)
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val host = main.get().supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        // Navigation attaches the fragment asynchronously, so the test waits until the primary
        // fragment is the search screen and has a view.
        frames { (host.childFragmentManager.primaryNavigationFragment as? SearchFragment)?.view != null }
        val root = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The toggle's text must be rendered before anything can tap it.
        frames { toggle in texts(root) }
        return root
    }

    /** The assistant's session calls the app's [function] with [args]. */
    private fun call(function: String, vararg args: Pair<String, Any>) = LiveSession.opened!!.fromServer(LiveServerToolCall(listOf(FunctionCallPart(function,
        args.associate { (k, v) -> k to if (v is Int) JsonPrimitive(v) else JsonPrimitive(v.toString()) }))))

    /** The assistant searches Montréal - Toronto for 2 a week ahead; its summary then offers the route's two departures. */
    private fun searchMontrealToronto(root: View): LocalDate {
        // The date is taken in the Toronto zone, so the day a week ahead is the same whatever zone
        // the test machine uses.
        val day = LocalDate.now(ZoneId.of("America/Toronto")).plusDays(7)
        // Passengers is an Int and goes as a number; the date goes as its ISO text.
        call("getSearchResults", "origin" to "Montréal", "destination" to "Toronto", "departure_date" to day.toString(), "passengers" to 2)
        // The view-all label takes the trip count as its argument; 2 matches the route's two daily
        // departures.
        frames { app.getString(ResourceIds.voiceModeViewAllResults, 2) in texts(root) }
        return day
    }

    @Test
    fun voiceToggleFillsTheFormFromTheAssistantsSearchAndViewAllOpensTheResults() {
        val root = searchTab("voice@staff.example")
        // Without the microphone, the toggle asks in the app's dialog: its dismiss closes it unasked, its confirm asks Android.
        fun answer(button: Int) {
            Thread.sleep(1000) // the toggle ignores taps a second apart or less
            tap(root, toggle)
            frames { ShadowDialog.getLatestDialog()?.isShowing == true }
            tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(button))
            frames { !ShadowDialog.getLatestDialog().isShowing }
        }
        // Dismissing closes the dialog without any permission being requested.
        answer(ResourceIds.microphonePermissionDismiss)
        assertNull(shadowOf(main.get()).lastRequestedPermission)
        answer(ResourceIds.microphonePermissionConfirm)
        // Confirming asks Android for RECORD_AUDIO alone.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(main.get()).lastRequestedPermission.requestedPermissions.toList())
        // With the permission granted, the next tap opens the session instead of the dialog.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Thread.sleep(1000)
        tap(root, toggle)
        // The session opens and its conversation starts with the assistant's prompt; the service then asks for a search.
        frames { LiveSession.opened?.run { isAudioActive && sentTexts.isNotEmpty() } == true }
        // Montréal - Toronto runs twice a day: the summary offers both; "view all" searches what the assistant put in the form.
        val day = searchMontrealToronto(root)
        tap(root, app.getString(ResourceIds.voiceModeViewAllResults, 2))
        var results: Intent? = null
        // nextStartedActivity takes each started intent off the queue, so the loop skips over
        // other launches until it reaches the results activity.
        frames { results = shadowOf(app).nextStartedActivity; results?.component?.className == SearchResultsActivity::class.java.name }
        val params = results!!.getParcelableExtra<SearchParameters>("searchParams")!!
        // The form holds the assistant's choices: the Montréal and Toronto city ids, the requested
        // day and two passengers.
        assertEquals(listOf("mtl", "tor", day, 2), listOf((params.origin as SearchLocation.FullLocation).cityId,
            (params.destination as SearchLocation.FullLocation).cityId, params.departureDate.toLocalDate(), params.passengers.size))
    }

    /** The fare rises between the assistant's results and its checkout: the checkout opens on the price-change sheet (new total and breakdown); its confirm shows the cart. */
    @Test
    fun fareRisenSinceTheAssistantsResultsShowsThePriceChange() {
        // The permission is granted up front, so the toggle opens the session with no dialog.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val root = searchTab("fare@staff.example")
        Thread.sleep(1000) // the toggle ignores taps a second apart or less
        tap(root, toggle)
        frames { LiveSession.opened?.run { isAudioActive && sentTexts.isNotEmpty() } == true }
        searchMontrealToronto(root)
        // Raising both routes' fares after the results were shown is what makes checkout see a
        // higher price.
        listOf("r1", "r2").forEach { LocalApiServer.setFare(it, 9000) }
        call("proceedToCheckout", "trip_id" to 0, "passengers" to 2)
        var intent: Intent? = null
        frames { intent = shadowOf(app).nextStartedActivity; intent?.component?.className == CheckoutActivity::class.java.name }
        // Robolectric only records the start, so the checkout activity is built from the captured
        // intent.
        checkout = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup()
        // The sheet is a dialog fragment inside the nav host's child fragment manager.
        val dialogs = (checkout.get().supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager
        // This is re-read on every call; it gives null once the sheet is dismissed.
        val sheet = { (dialogs.findFragmentByTag("PriceChangeBottomSheetDialogFragment") as DialogFragment?)?.dialog?.window?.decorView }
        frames { sheet()?.let { texts(it).isNotEmpty() } == true }
        val cart = api.call("GET", "carts/" + intent!!.getStringExtra("cartId"))
        // The expected total is the server's cart total, formatted the same way the app formats
        // prices.
        val total = PriceFormatter.format(api.field(cart, "total").toLong(), api.field(cart, "currency"))
        assertTrue(texts(sheet()!!).containsAll(listOf(app.getString(ResourceIds.priceChangeTitle), total)))
        // The sheet's Compose content must end within the sheet's height, so nothing is cut off at
        // the bottom.
        views(sheet()!!).filterIsInstance<ComposeView>().single().let { assertTrue(IntArray(2).also(it::getLocationInWindow)[1] + it.height <= sheet()!!.height) }
        tap(sheet()!!, app.getString(ResourceIds.priceChangeFilledButtonLabel))
        // After confirming, the sheet is gone and the checkout's state returns to Idle.
        frames { sheet() == null && ViewModelProvider(checkout.get())[CheckoutViewModel::class.java].uiState.value is CheckoutViewModel.UiState.Idle }
    }

    /** The assistant's search and checkout answer it with what they did: the trips found, then the checkout shown. */
    @Test
    fun theAssistantsSearchAndCheckoutAnswerWithTheirResults() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val root = searchTab("answers@staff.example")
        Thread.sleep(1000) // the toggle ignores taps a second apart or less
        tap(root, toggle)
        frames { LiveSession.opened?.run { isAudioActive && sentTexts.isNotEmpty() } == true }
        searchMontrealToronto(root)
        call("proceedToCheckout", "trip_id" to 0, "passengers" to 2)
        frames { shadowOf(app).nextStartedActivity?.component?.className == CheckoutActivity::class.java.name }
        // The app sends back two responses in order: the search first, then the checkout.
        val (search, cart) = LiveSession.opened!!.sentFunctionResponses.map { it.response }
        // Both trips found run from Montréal to Toronto.
        assertEquals(List(2) { "Montréal" to "Toronto" }, search["searchResults"]?.jsonArray?.map { it.jsonObject.let { trip ->
            trip["origin"]!!.jsonPrimitive.content to trip["destination"]!!.jsonPrimitive.content } })
        // The checkout answer reports that the checkout screen was shown.
        assertEquals(JsonPrimitive(true), cart["checkoutScreenShown"])
    }
}
