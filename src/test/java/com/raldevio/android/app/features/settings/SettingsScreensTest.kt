/*
 * Opens MainActivity on a chosen tab for a freshly signed-up account and works its screens through
 * shared helpers. windows and texts read what is drawn, tap presses a labelled node, ShadowDialog
 * reaches dialogs, and the application's started intents show screens opened outside the activity.
 * One test walks the settings and help tabs to account details, saved passengers, logout and the
 * help centre. Another checks that the email opt-in switch holds each tap without a refresh loop,
 * then covers country and privacy, and a third drives the country picker in French. The activity
 * is torn down and the process reset after each test.
 */
package com.raldevio.android.app.features.settings

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import app.search.PurchaseUrlFactory
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.raldevio.android.R
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.common.GenericWebViewActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.Api
import testing.Screen
import testing.frames
import testing.nodes
import testing.resetProcess
import testing.startLocalApi
import testing.tap
import testing.texts
import testing.waitFor
import testing.windows

/** The settings and help tabs of the program's tab host (MainActivity), drawn and tapped, and the screens settings opens. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    companion object {
        lateinit var api: Api
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
    }

    private val app = RuntimeEnvironment.getApplication()
    private var main: ActivityController<MainActivity>? = null

    @After
    fun reset() {
        // main is null when a test opened no activity. Otherwise the activity is paused, stopped
        // and destroyed before the process reset.
        main?.pause()?.stop()?.destroy()
        resetProcess()
    }

    /** Signs [email] up and in, and opens MainActivity on [tab] with the intent the app builds. */
    private fun signedInOn(email: String, tab: Int): BottomNavigationView {
        api.signUp(email)
        Screen().signIn(email)
        // setup takes the activity through create, start and resume, so the bottom navigation view
        // exists when it is looked up.
        main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, tab)).setup()
        return main!!.get().findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
    }

    /**
     * True when the text is among the texts of any open window, dialogs included.
     */
    private fun shows(text: String) = windows().any { text in texts(it) }

    /** Taps [text] on the topmost window that shows it, once one does. */
    private fun tapOn(text: String) {
        // Waiting first lets a screen that is still loading draw the text before the tap.
        waitFor { shows(text) }
        tap(windows().last { text in texts(it) }, text)
    }

    @Test
    fun settingsAndHelpTabsReachAccountDetailsSavedPassengersLogoutAndTheHelpCentre() {
        val tabs = signedInOn("tabs@example.com", R.id.navigation_profile)
        // The passenger is added through the API after the activity has opened, yet the
        // saved-passengers dialog must still list it.
        api.call("POST", "passengers", """{"first_name":"Bo","last_name":"Li"}""")
        // The profile tab's signed-in screen has drawn before the test switches tabs.
        waitFor { shows(app.getString(R.string.book_your_next_trip)) }
        tabs.selectedItemId = R.id.fragment_settings_tab
        tapOn("tabs@example.com")
        // The account-details dialog counts as open once it shows the names the local API holds
        // for the account; cancel then closes it.
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).containsAll(listOf("Ana", "Roy")) } == true }
        ShadowDialog.getLatestDialog().cancel()
        tapOn(app.getString(R.string.saved_passengers_title))
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && "Bo Li" in texts(it.window!!.decorView) } == true }
        ShadowDialog.getLatestDialog().cancel()
        tapOn(app.getString(R.string.logout))
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && app.getString(R.string.logout_question) in texts(it.window!!.decorView) } == true }
        // The tap goes to the button inside the confirmation dialog's own view, because the
        // settings row beneath it carries the same label.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.logout))
        // Once logged out, the settings tab shows the sign-in prompt.
        waitFor { shows(app.getString(R.string.trips_sign_in)) }
        // The profile tab, signed in when left, shows the signed-out screen.
        tabs.selectedItemId = R.id.navigation_profile
        waitFor { shows(app.getString(R.string.create_account_button_text)) }

        tabs.selectedItemId = R.id.fragment_help_tab
        tapOn(app.getString(R.string.help_center_button))
        var opened: Intent? = null
        // nextStartedActivity hands out each started intent only once. The loop keeps taking
        // intents until the web view's intent appears, and that intent is left in opened.
        waitFor { opened = shadowOf(app).nextStartedActivity; opened?.component?.className == GenericWebViewActivity::class.java.name }
        // The help centre passes the supportUrl of the PurchaseUrlFactory that Screen looks up in
        // the urlToShow extra.
        assertEquals(Screen().single<PurchaseUrlFactory>("I0").supportUrl, opened!!.getStringExtra("urlToShow"))
    }

    @Test
    fun settingsTabSavesTheEmailOptInAndTheCountryAndOpensPrivacy() {
        val tabs = signedInOn("prefs@example.com", R.id.navigation_profile)
        // The profile tab's own account refresh lands first, as that tab's loading does before a user moves on: one still in flight (or
        // landed but not yet let go) is shared with the settings tab, which then sends none of its own to hold.
        val account = Screen().single<Any>("o0")
        val inFlight = account.javaClass.getDeclaredField("cachedUserRequest").apply { isAccessible = true }
        // Waits until three things hold: the profile screen has drawn, the server has received the
        // account GET, and the cachedUserRequest field, read by reflection, is null again. Only
        // then must the settings tab send a refresh of its own.
        waitFor { shows(app.getString(R.string.book_your_next_trip)) && LocalApiServer.received("GET /users/${api.userId}") > 0 && inFlight.get(account) == null }
        val user = "/users/${api.userId}"
        fun gets() = LocalApiServer.received("GET $user")
        // Returns the state of the first toggleable node across all windows; firstNotNullOf throws
        // if no switch is drawn.
        fun optIn() = windows().flatMap { nodes(it) }.firstNotNullOf { it.config.getOrNull(SemanticsProperties.ToggleableState) }
        // Taps the first node on the first window that carries a toggleable state.
        fun toggle() = tap(windows().first()) { SemanticsProperties.ToggleableState in it.config }
        // Lets ms milliseconds pass while waitFor keeps polling.
        fun pause(ms: Long) = System.currentTimeMillis().let { start -> waitFor { System.currentTimeMillis() > start + ms } }
        var ownGets = 0
        /** The switch shows [on] and keeps it while the screen stays open a second and a half; the stand-in holds it. */
        fun keeps(on: Boolean) {
            val shown = if (on) ToggleableState.On else ToggleableState.Off
            waitFor { optIn() == shown }
            val end = System.currentTimeMillis() + 1500
            // The assertion runs on every poll, so any poll that shows the other state fails the
            // test during the whole one and a half seconds.
            waitFor { assertEquals(shown, optIn()); System.currentTimeMillis() > end }
            // Counts the GET made on the next line, which the refresh count at the end subtracts.
            ownGets++
            assertTrue(api.call("GET", "users/${api.userId}").contains("\"email_opt_in\":$on"))
        }
        // The refresh the settings tab asks for as it opens is answered (Off) before the first tap and lands after it, as on a slow network.
        LocalApiServer.holdAnswers(user)
        // Taken before the tab opens, so the tab's opening refresh is part of the total below.
        val before = gets()
        tabs.selectedItemId = R.id.fragment_settings_tab
        // The opening refresh has reached the server, but its answer is held back.
        waitFor { shows("prefs@example.com") && gets() > before }
        assertEquals(ToggleableState.Off, optIn())
        toggle()
        // The tap's change reaches the server while the opening refresh is still held. The held
        // Off answer is released 300 ms later, so it lands after the change.
        waitFor { LocalApiServer.received("POST $user/subscribe") == 1 }
        pause(300)
        LocalApiServer.holdAnswers(null)
        // The late Off answer must not turn the switch back off.
        keeps(true)
        // A tap at a user's pace, then two quick ones (the second as soon as the first shows).
        toggle()
        keeps(false)
        toggle()
        // The third tap waits only until On shows, then the fourth tap follows at once.
        waitFor { optIn() == ToggleableState.On }
        toggle()
        keeps(false)
        // Each of the four taps sends its change and at most two account refreshes (besides the held one): no refresh loop.
        val sent = gets() - before - ownGets
        // Worked bound: four taps at two refreshes each make 8, plus the opening refresh counted
        // from before, giving 9. The three GETs made inside keeps are subtracted.
        assertTrue("$sent account refreshes", sent <= 9)

        // The settings screen shows the account's current country before it is changed.
        waitFor { "United States" in texts(windows().first()) }
        tapOn(app.getString(R.string.settings_country))
        tapOn("Canada")
        tapOn(app.getString(R.string.ok))
        // After a country is picked and confirmed with Ok, the settings screen shows it.
        waitFor { "Canada" in texts(windows().first()) }

        tapOn(app.getString(R.string.settings_privacy_settings))
        tapOn(app.getString(R.string.analytics_consent_accept_all))
        // Accepting all closes the consent screen, so its button is no longer shown.
        waitFor { !shows(app.getString(R.string.analytics_consent_accept_all)) }
    }

    /** The settings country picker, in French (Peru is "Pérou"): a search, trimmed and without accents, finds a country; its other button keeps the country, its Ok (on the full list too, a finger's reach on the default screen) saves it. */
    @Test
    @Config(qualifiers = "fr-rCA")
    fun countryPickerSearchFindsACountryAndOnlyItsOkSavesIt() {
        signedInOn("picker@example.com", R.id.navigation_profile).selectedItemId = R.id.fragment_settings_tab
        waitFor { "Canada" in texts(windows().first()) }
        fun pick(country: String, button: Int, search: String? = null) {
            tapOn(app.getString(R.string.settings_country))
            // Waits for the picker's search field, the node that accepts SetText.
            waitFor { nodes().any { SemanticsActions.SetText in it.config } }
            // When a search is given, it is typed by invoking the field's SetText action directly.
            search?.let { nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(it)) }
            tapOn(country)
            tapOn(app.getString(button))
            // frames polls until no search field remains, meaning the picker has closed.
            frames { nodes().none { SemanticsActions.SetText in it.config } }
        }
        pick("Pérou", R.string.settings_country_description, search = " perou ")
        // The other button leaves Canada as the country.
        assertEquals(listOf(true, false), listOf("Canada", "Pérou").map { it in texts(windows().first()) })
        pick("Mexique", R.string.ok)
        // Ok saves a country picked from the unfiltered list.
        waitFor { "Mexique" in texts(windows().first()) }
    }
}
