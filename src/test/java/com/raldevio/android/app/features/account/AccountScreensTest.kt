package com.raldevio.android.app.features.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.search.PurchaseManager
import app.search.views.SearchFormTestTag
import app.search.views.SearchTabScreenTestTag
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.raldevio.android.R
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.deeplinking.DeeplinkDispatcherActivity
import com.raldevio.android.app.features.checkout.CheckoutDestinations
import com.raldevio.android.app.features.confirmation.ConfirmationActivity
import com.raldevio.android.app.features.onboarding.VerifyingUserActivity
import com.raldevio.android.app.features.onboarding.OnboardingActivity
import com.raldevio.android.app.features.profile.AuthStateSource
import com.raldevio.android.app.features.profile.ProfileViewModel
import com.raldevio.android.app.features.trips.MyTripsTest
import com.raldevio.android.app.startup.StartupDispatcherActivity
import confirmation.compose.ConfirmationBookingInfoTestTag
import extensions.findNavHostFragment
import localapi.LocalApiServer
import loyalty.LoyaltyEvent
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowServiceManager
import pricing.PriceFormatter
import testing.Api
import testing.PlayServicesPresent
import testing.Screen
import testing.TaskStackStarts
import testing.frames
import testing.nodes
import testing.reachable
import testing.tap
import testing.texts
import testing.type
import testing.resetProcess
import testing.startLocalApi
import testing.waitFor
import testing.windows

/** The account screens as the program opens them (profile tab, settings, first start), drawn and tapped, against the local API. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    companion object {
        lateinit var api: Api
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
    }

    @After
    fun reset() {
        if (::on.isInitialized) on.finish()
        ShadowChoreographer.setPaused(false)
        resetProcess()
    }

    /** The activity in front; its dialogs stand above it. */
    private lateinit var on: Activity

    private fun text(id: Int) = on.getString(id)

    /** The program's tab host (started on its first use), on the tab [item] as a tap on the bottom bar selects it: its destination [shown]. */
    private fun tab(item: Int, shown: Int = item) {
        if (!::on.isInitialized) on = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        on.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = item
        waitFor { (on as MainActivity).findNavHostFragment(R.id.fragmentContainer).currentDestination?.id == shown }
    }

    private fun profileTab() = tab(R.id.navigation_profile)

    /** Signs in with e-mail from the profile tab, as a guest does there. */
    private fun signInOnTheProfileTab(email: String, password: String = "secret123") {
        profileTab()
        tap(text(R.string.create_account_button_text))
        tap(text(R.string.login))
        type(text(R.string.email_label), email)
        type(text(R.string.password_hint_text), password)
        tap(text(R.string.email_sign_in))
    }

    /**
     * Logs out on the settings tab while its request is still answered (as a slow network would), then goes back to the tab [item]
     * (its destination [shown]), which opens on the signed-in content it had; the tab's change from [signedIn] to [signedOut] runs
     * frame by frame to its end.
     */
    private fun logOutSlowlyBackOn(item: Int, shown: Int = item, signedIn: String, signedOut: String) {
        tab(R.id.fragment_settings_tab)
        LocalApiServer.holdAnswers("/auth/logout")
        try {
            tap(text(R.string.logout))
            waitFor { text(R.string.logout_question) in texts() }
            tap(text(R.string.logout))
            waitFor { LocalApiServer.received("POST /auth/logout") > 0 }
            ShadowChoreographer.setPaused(true)
            tab(item, shown)
        } finally {
            LocalApiServer.holdAnswers(null)
        }
        frames { texts(on.window.decorView).let { signedOut in it && signedIn !in it } }
    }

    /** The loyalty screen's title lies in the window, above its sticky bottom panel, whose topmost text is [panel]. */
    private fun titleAbovePanel(panel: String) {
        fun bounds(t: String) = nodes(on.window.decorView).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == t } }.boundsInWindow
        val (title, top) = bounds(text(R.string.loyalty_program_title)) to bounds(panel).top
        assertTrue("$title, panel from $top", title.top >= 0 && title.bottom <= minOf(top, on.window.decorView.height.toFloat()))
    }

    /** A guest on the profile tab sees each loyalty level's cashback rate and the screen's title above the sign-in panel, then signs up. */
    @Test
    fun guestSignsUpWithEmailFromTheProfileTab() {
        profileTab()
        for ((level, rate) in listOf("explorer" to "1", "adventurer" to "2", "globetrotter" to "3")) {
            tap(level)
            waitFor { texts().any { it.startsWith(on.getString(R.string.loyalty_level_title, level, "")) } }
            val shown = on.getString(R.string.loyalty_level_title, level, on.getString(R.string.loyalty_level_cashback, rate))
            assertTrue(texts().toString(), shown in texts())
        }
        titleAbovePanel(text(R.string.authentication_message))
        tap(text(R.string.create_account_button_text))
        tap(text(R.string.continue_label))
        assertTrue(text(R.string.error_generic) !in texts())
        type(text(R.string.first_name), "Ana")
        type(text(R.string.last_name), "Roy")
        type(text(R.string.email), "raccount-signup@example.com")
        type(text(R.string.password), "secret123")
        type(text(R.string.password_confirmation), "secret123")
        tap(text(R.string.create_account))
        waitFor { text(R.string.book_your_next_trip) in texts() }
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing } && text(R.string.create_account_button_text) !in texts())
        assertTrue(api.call("POST", "auth/signin", """{"email":"raccount-signup@example.com","password":"secret123"}""").contains("Ana"))
    }

    /**
     * A guest who saw the loyalty levels opens the app again six hours later: the profile tab shows the levels kept and fetches them
     * anew. The level the guest taps as that answer lands (its levels made, not yet shown) stays picked.
     */
    @Test
    fun aLevelPickedAsTheLevelsAreFetchedAnewStaysPicked() {
        val levels = Screen().single<app.search.CartInfoSource>("c1")
        val fetched = levels.javaClass.getDeclaredField("lastLevelsFetchMillis").apply { isAccessible = true }
        Robolectric.buildActivity(MainActivity::class.java).setup().also { on = it.get() }.apply {
            profileTab()
            waitFor { "adventurer" in texts() && fetched.getLong(levels) > 0 }
        }.pause().stop().destroy()
        fetched.setLong(levels, 0L) // the levels kept are six hours old
        val asked = LocalApiServer.received("GET /loyalty-program/benefits")
        LocalApiServer.holdAnswers("/loyalty-program/benefits")
        val kept = try {
            on = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            profileTab()
            waitFor { "adventurer" in texts() && LocalApiServer.received("GET /loyalty-program/benefits") > asked }
            levels.cartItems
        } finally {
            LocalApiServer.holdAnswers(null)
        }
        repeat(3000) { if (levels.cartItems === kept) Thread.sleep(5) }
        tap(on.window.decorView, "adventurer")
        waitFor { texts().any { it.startsWith(on.getString(R.string.loyalty_level_title, "adventurer", "")) } }
    }

    @Test
    fun signInWithAWrongPasswordShowsTheError() {
        api.signUp("raccount-wrong@example.com")
        signInOnTheProfileTab("raccount-wrong@example.com", "not-the-password")
        waitFor { text(R.string.invalid_login_error) in texts() }
        val typed = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }
        assertTrue(typed.toString(), "raccount-wrong@example.com" in typed && typed.any { it.length == "not-the-password".length })
    }

    /** A guest who saw the trips tab signs in on the profile tab: the trips tab then lists the user's booked trip. */
    @Test
    fun signInOnTheProfileTabShowsTheUsersTripOnTheTripsTab() {
        api.signUp("raccount-trips@example.com")
        api.book(MyTripsTest.trip(7))
        tab(R.id.fragment_trips_tab, R.id.navigation_trips)
        signInOnTheProfileTab("raccount-trips@example.com")
        waitFor { text(R.string.book_your_next_trip) in texts() }
        tab(R.id.fragment_trips_tab, R.id.navigation_trips)
        waitFor { "Toronto" in texts(on.window.decorView) }
    }

    /** A user signed in with two trips on the trips tab logs out: the trips tab shows the user signed out. */
    @Test
    fun loggingOutWithTripsListedShowsTheTripsTabSignedOut() {
        api.signUp("raccount-out-trips@example.com")
        api.book(MyTripsTest.trip(7))
        api.book(MyTripsTest.trip(8))
        signInOnTheProfileTab("raccount-out-trips@example.com")
        waitFor { text(R.string.book_your_next_trip) in texts() }
        tab(R.id.fragment_trips_tab, R.id.navigation_trips)
        waitFor { "Toronto" in texts(on.window.decorView) }
        logOutSlowlyBackOn(R.id.fragment_trips_tab, R.id.navigation_trips, "Toronto", text(R.string.trips_logged_out_title))
    }

    /**
     * On a fresh start a guest signs in on the profile tab while the search tab's first requests, made as a guest, are still
     * answered: once their answers land, the trips tab lists the user's trip and the search tab shows the user signed in.
     */
    @Test
    fun signInOnAFreshStartKeepsTheUserSignedInOnceTheGuestsAnswersLand() {
        api.signUp("raccount-fresh@example.com")
        api.book(MyTripsTest.trip(7))
        LocalApiServer.holdGuestAnswers("/loyalty-profiles")
        try {
            signInOnTheProfileTab("raccount-fresh@example.com")
            waitFor { text(R.string.book_your_next_trip) in texts() }
        } finally {
            LocalApiServer.holdGuestAnswers(null)
        }
        tab(R.id.fragment_trips_tab, R.id.navigation_trips)
        waitFor { "Toronto" in texts(on.window.decorView) }
        tab(R.id.fragment_onboarding_tab, R.id.searchFragment)
        waitFor { nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == SearchTabScreenTestTag.UserAvatar.tag } }
    }

    /**
     * A member with a redeem available (10 tickets Montréal - Québec) signs in on the profile tab: the member screen shows the
     * gap to the next tier (5 tickets to globetrotter, at its 3% cashback), its tier's 2% cashback, its progress bars done / target,
     * and the screen's title above the sticky panel.
     */
    @Test
    fun aMemberWithARedeemSeesTheMemberScreenOnTheProfileTab() {
        api.signUp("raccount-member@example.com")
        api.book(MyTripsTest.trip(7, "r5_0_1_"), 10)
        signInOnTheProfileTab("raccount-member@example.com")
        fun rate(r: String) = on.getString(R.string.cashback_rate_label, r)
        val gap = on.resources.getQuantityString(R.plurals.tickets_with_cashback, 5, "5", "globetrotter", "")
        waitFor { texts().any { it.startsWith(gap) } }
        val shown = texts(on.window.decorView)
        val tier = on.getString(R.string.tier_status_title, "adventurer", rate("2"))
        val panel = on.resources.getQuantityString(R.plurals.tickets_with_cashback, 5, "5", "globetrotter", rate("3"))
        assertTrue(shown.toString(), listOf("10 / 15", "2,330 / 5,000", "1 / 3", tier, panel).all { it in shown })
        titleAbovePanel(panel)
        assertTrue(text(R.string.create_account_button_text) !in shown)
    }

    /** A member opens the level-up link (the profile tab with its push): the dialog shows each level's medal inside its window, and closes. */
    @Test
    fun theLevelUpLinkShowsTheMedalsOfEachLevel() {
        api.signUp("raccount-levelup@example.com")
        Screen().signIn("raccount-levelup@example.com")
        val link = MainActivity.createIntent(RuntimeEnvironment.getApplication(), R.id.navigation_profile, LoyaltyEvent.LoyaltyLevelUp("Gold", 2, 1.5))
        ShadowChoreographer.setPaused(true) // the dialog's confetti animates on
        on = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        fun medals() = windows().last().let { w -> nodes(w).filter { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("medal_") == true }.map { reachable(it, w) } }
        frames { medals().size == 3 }
        assertEquals(listOf(true, true, true), medals())
        tap(windows().last()) { true } // its close button, the first one that takes a tap
        frames { windows().size == 1 }
    }

    /**
     * A member with a cancellation credited (refund credits) and cashback earned at booking (go credits) signs in on the profile tab:
     * its refund credits and go credits rows, in the window, add up to the credits available, all in the app's currency (USD).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured and drawn as on a device
    fun aMembersRefundCreditsAndGoCreditsAddUpToTheCreditsAvailable() {
        api.signUp("raccount-credits@example.com")
        api.book(MyTripsTest.trip(7))
        val (id, uuid) = api.book(MyTripsTest.trip(8))
        api.call("POST", "purchases/$id/cancellations?purchase_uuid=$uuid", """{"cancellation_options":[{"id":"cx-$id","credit_type":"raldevio_credits"}]}""")
        signInOnTheProfileTab("raccount-credits@example.com")
        // The sign-in's answer (its credits in CAD) is stored first, then the user fetched again in the app's currency (USD).
        waitFor { amounts().all { it?.startsWith("$") == true } }
        val (available, refund, go) = amounts().map { it!!.filter(Char::isDigit).toLong() }
        assertEquals(listOf(available, refund, go).map { PriceFormatter.format(it, "USD") }, amounts())
        assertEquals(available, refund + go)
    }

    /** What the profile tab's rows credits available, refund credits and go credits show at their labels' right, both inside the window. */
    private fun amounts(): List<String?> {
        val root = on.window.decorView
        fun shows(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        return listOf(R.string.loyalty_credits_available, R.string.loyalty_refund_credits, R.string.loyalty_go_credits).map(::text).map { label ->
            nodes(root).let { all -> all.firstOrNull { label in shows(it) }?.boundsInWindow?.takeIf { it.top >= 0 && it.bottom <= root.height }
                ?.let { l -> all.firstOrNull { n -> shows(n).isNotEmpty() && n.boundsInWindow.let { it.left >= l.right && it.right <= root.width &&
                    it.top < l.bottom && it.bottom > l.top } } }?.let(::shows)?.single() } }
    }

    /**
     * A member on the profile tab pays a booking with its credits (a cancellation's refund credits): once the confirmation opens,
     * the profile tab of the same main screen reads the credits the stand-in holds after it, in the app's currency (USD).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured and drawn as on a device
    fun aPurchasePaidWithCreditsShowsTheCreditsLeftOnTheProfileTab() {
        api.signUp("raccount-spent@example.com")
        val (first, firstUuid) = api.book(MyTripsTest.trip(8), 3)
        api.call("POST", "purchases/$first/cancellations?purchase_uuid=$firstUuid", """{"cancellation_options":[{"id":"cx-$first","credit_type":"raldevio_credits"}]}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { on = it.get() }
        signInOnTheProfileTab("raccount-spent@example.com")
        waitFor { amounts().all { it != null } }
        val (id, uuid) = api.book(MyTripsTest.trip(7), credits = true) // less than the refund credits: paid with them alone
        // What checkout does once the purchase completes: it looks the purchase up, then opens the confirmation over the main screen.
        Screen().single<PurchaseManager>("s0").getPurchase(id, uuid).blockingGet()
        main.pause().stop()
        val confirmation = Robolectric.buildActivity(ConfirmationActivity::class.java, Intent(on, ConfirmationActivity::class.java)
            .putExtras(CheckoutDestinations.toConfirmationPage(id, null, null).toBundle())).setup()
        waitFor { nodes(confirmation.get().window.decorView).any { it.config.getOrNull(SemanticsProperties.TestTag) == ConfirmationBookingInfoTestTag.ViewTripButton.tag } }
        confirmation.pause().stop().destroy()
        main.restart().resume()
        val user = api.call("GET", "users/${api.userId}?currency=USD")
        val after = listOf("total", "cash", "loyalty").map { PriceFormatter.format(api.field(user, it).toLong(), "USD") }
        runCatching { waitFor { amounts() == after } }
        assertEquals(after, amounts())
    }

    /** A member signed in on the profile tab logs out: the profile tab shows the guest's offer to create an account. */
    @Test
    fun loggingOutShowsTheProfileTabSignedOut() {
        api.signUp("raccount-out-profile@example.com")
        signInOnTheProfileTab("raccount-out-profile@example.com")
        logOutSlowlyBackOn(R.id.navigation_profile, signedIn = text(R.string.loyalty_credits_available),
            signedOut = text(R.string.create_account_button_text))
    }

    /** A user with a saved passenger signs in on the profile tab: the search tab's passenger picker lists the passenger. */
    @Test
    fun signInOnTheProfileTabShowsTheSavedPassengerInTheSearchTabsPicker() {
        api.signUp("raccount-picker@example.com")
        api.call("POST", "passengers", """{"first_name":"Lea","last_name":"Roy"}""")
        signInOnTheProfileTab("raccount-picker@example.com")
        waitFor { text(R.string.book_your_next_trip) in texts() }
        tab(R.id.fragment_onboarding_tab, R.id.searchFragment)
        tap(on.window.decorView) { it.config.getOrNull(SemanticsProperties.TestTag) == SearchFormTestTag.PassengersTextField.tag }
        waitFor { "Lea Roy" in texts() }
    }

    @Test
    fun signUpWithAUsedEmailShowsItsError() {
        api.signUp("raccount-used@example.com")
        profileTab()
        tap(text(R.string.create_account_button_text))
        tap(text(R.string.continue_label))
        type(text(R.string.first_name), "Ana")
        type(text(R.string.last_name), "Roy")
        type(text(R.string.email), "raccount-used@example.com")
        type(text(R.string.password), "secret123")
        type(text(R.string.password_confirmation), "secret123")
        tap(text(R.string.create_account))
        waitFor { text(R.string.email_user_exists) in texts() }
    }

    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun googleSignInIsRefusedWithItsErrorThenSignsInTheGivenAccount() {
        // Robolectric's host has a framework credential service with no provider behind it: off, as on a device without one,
        // androidx.credentials asks the provider the manifest names (the stand-in).
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        profileTab()
        tap(text(R.string.create_account_button_text))
        tap(text(R.string.continue_with_google))
        waitFor { text(R.string.error_generic) in texts() }
        LocalApiServer.setGoogleSignInEmail("raccount-google@example.com")
        try {
            tap(text(R.string.continue_with_google))
            waitFor { text(R.string.book_your_next_trip) in texts() }
        } finally {
            LocalApiServer.setGoogleSignInEmail(null)
        }
        val profile = Screen().vm(ProfileViewModel::class.java)
        waitFor { (profile.authState.value as? AuthStateSource.AuthState.LoggedIn)?.userData?.email == "raccount-google@example.com" }
    }

    @Test
    @Config(shadows = [TaskStackStarts::class])
    fun verificationLinkShowsAWrongTokensErrorAndVerifiesWithTheRightOne() {
        api.signUp("raccount-verify@example.com")
        ShadowChoreographer.setPaused(true) // the screen's spinner animates without end: its frames run in 16 ms steps
        fun open(token: String) = Robolectric.buildActivity(DeeplinkDispatcherActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("raldevio://account/verification?email=raccount-verify@example.com&token=$token"))).create().let {
            Robolectric.buildActivity(VerifyingUserActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        }
        val wrong = open("wrong").also { on = it.get() }
        frames { wrong.get().supportFragmentManager.findFragmentByTag("VerificationRequiredDialogFragment") != null }
        wrong.pause().stop().destroy()
        val right = open(LocalApiServer.verificationToken("raccount-verify@example.com")).also { on = it.get() }
        frames { shadowOf(right.get()).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        right.pause().stop().destroy()
        assertTrue(api.call("GET", "users/${api.userId}").contains("\"verified_at\":\""))
    }

    @Test
    fun aFirstSavedPassengerIsAddedFromSettings() {
        api.signUp("raccount-pax@example.com")
        Screen().signIn("raccount-pax@example.com")
        on = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), R.id.fragment_settings_tab)).setup().get()
        tap(text(R.string.saved_passengers_title))
        tap(text(R.string.saved_passengers_add_passenger))
        type(text(R.string.first_name_label), "Ana")
        type(text(R.string.last_name_label), "Roy")
        tap(text(R.string.saved_passengers_save))
        waitFor { api.call("GET", "passengers").contains("\"Ana\"") }
    }

    @Test
    fun accountDeletionFromSettingsDeletesTheAccountAndSignsOut() {
        api.signUp("raccount-delete@example.com")
        val screen = Screen().apply { signIn("raccount-delete@example.com") }
        on = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), R.id.fragment_settings_tab)).setup().get()
        // The unverified account is asked to confirm its address, named in the text.
        waitFor { texts().any { it != "raccount-delete@example.com" && it.endsWith(" raccount-delete@example.com") } }
        tap("raccount-delete@example.com")
        tap(text(R.string.delete_account_label))
        tap(text(R.string.account_deletion_button))
        assertTrue(text(R.string.user_deletion_feedback_ongoing_err_title) !in texts())
        tap(text(R.string.account_deletion_confirmation_confirm))
        waitFor { text(R.string.account_deletion_confirm_title) in texts() }
        assertTrue(runCatching { api.call("GET", "users/${api.userId}") }.isFailure)
        val profile = screen.vm(ProfileViewModel::class.java)
        waitFor { profile.authState.value == AuthStateSource.AuthState.LoggedOut }
    }

    /** A user who dismisses the account deletion's confirmation stays on the deletion screen, whose button asks again. */
    @Test
    fun dismissingTheAccountDeletionConfirmationAsksAgain() {
        api.signUp("raccount-keep@example.com")
        Screen().signIn("raccount-keep@example.com")
        on = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), R.id.fragment_settings_tab)).setup().get()
        tap("raccount-keep@example.com")
        tap(text(R.string.delete_account_label))
        tap(text(R.string.account_deletion_button))
        tap(text(R.string.account_deletion_confirmation_dismiss))
        waitFor { text(R.string.account_deletion_confirmation_confirm) !in texts() }
        tap(text(R.string.account_deletion_button))
        waitFor { text(R.string.account_deletion_confirmation_confirm) in texts() }
        assertTrue(api.call("GET", "users/${api.userId}").contains("raccount-keep@example.com"))
    }

    /** A user with an upcoming trip opens account deletion from the settings tab: it tells of the ongoing trip. */
    @Test
    fun accountDeletionFromSettingsTellsOfAnUpcomingTrip() {
        api.signUp("raccount-ongoing@example.com")
        api.book(MyTripsTest.trip(7))
        signInOnTheProfileTab("raccount-ongoing@example.com")
        waitFor { text(R.string.book_your_next_trip) in texts() }
        tab(R.id.fragment_settings_tab)
        tap("raccount-ongoing@example.com")
        tap(text(R.string.delete_account_label))
        waitFor { text(R.string.user_deletion_feedback_ongoing_err_title) in texts() }
    }

    @Test
    fun firstStartOnboardingGoesThroughItsPagesToMain() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, OnboardingActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        on = onboarding
        tap(text(R.string.label_youll_never_see_this))
        tap(text(R.string.analytics_consent_accept_all))
        waitFor { onboarding.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
        // The next start skips onboarding.
        val splash = Robolectric.buildActivity(StartupDispatcherActivity::class.java).create().start().resume().get()
        waitFor { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
