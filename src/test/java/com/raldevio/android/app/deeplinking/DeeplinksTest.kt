package com.raldevio.android.app.deeplinking

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.raldevio.android.app.features.results.SearchResultsViewModel
import kotlinx.coroutines.runBlocking
import app.analytics.events.OnboardingEventTwo
import app.datetime.ApiLocalDateTimeParser
import app.di6.DeeplinkModule
import app.device.LocaleProvider
import app.time.DateTimeService
import app.tracking2.Tracker
import app.tracking2.TrackerDispatcher
import com.raldevio.android.R
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.checkout.CheckoutActivity
import com.raldevio.android.app.features.checkout.CheckoutDeeplinkDriverActivity
import com.raldevio.android.app.features.deeplink.DeeplinkDriverActivity
import com.raldevio.android.app.features.onboarding.VerifyingUserActivity
import com.raldevio.android.app.features.results.LoadingOverlayFragment
import com.raldevio.android.app.features.results.SearchResultsActivity
import com.raldevio.android.app.features.results.models.SearchResultsDeeplinkData
import com.raldevio.android.domain.models.Passenger
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.SearchParameters
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import localapi.LocalApiServer
import testing.resetProcess
import testing.startLocalApi
import loyalty.LoyaltyEvent
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testing.Api
import testing.TaskStackStarts
import testing.fake
import testing.views
import testing.frames
import testing.nodes
import testing.texts
import testing.waitFor

/** Deep links: the exported dispatcher screen routes a link to its screen; each route's rules and fallbacks. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TaskStackStarts::class])
class DeeplinksTest {
    companion object {
        @BeforeClass @JvmStatic
        fun api() { startLocalApi() }

        @AfterClass @JvmStatic
        fun stop() = LocalApiServer.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val today = ZonedDateTime.of(2030, 3, 10, 0, 0, 0, 0, ZoneId.of("UTC"))
    private val tracked = mutableListOf<Any?>()
    private val dispatcher by lazy {
        DeeplinkModule.provideDeeplinkDispatcher(ApiLocalDateTimeParser(LocaleProvider(app)), fake<DateTimeService> { _, _ -> today },
            TrackerDispatcher().apply { addTracker(fake<Tracker> { n, a -> if (n == "track") tracked += a[0]; null }) }, fake())
    }

    /** The activities started since the last call, in start order (Robolectric hands the latest first). */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()

    private val host by lazy { Robolectric.buildActivity(Activity::class.java).create().get() }

    private fun open(link: String): List<Intent> {
        dispatcher.dispatch(host, Uri.parse(link))
        return started()
    }

    private fun Intent.screen() = component?.className

    @After
    fun reset() {
        ShadowChoreographer.setPaused(false)
        resetProcess()
    }

    @Test
    fun resultsLinkOpensResultsOverMainAndCloses() {
        val link = "raldevio://bus-schedules-results/f25dv7/drt2zp?outbound_date=2099-05-01&return_date=2000-01-01&adults=2&leg_card_id=a%2520b"
        val activity = Robolectric.buildActivity(DeeplinkDispatcherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get()
        val (main, results) = started()
        assertEquals(MainActivity::class.java.name, main.screen())
        assertEquals(SearchResultsActivity::class.java.name, results.screen())
        val params = results.getParcelableExtra<SearchParameters>("searchParams")!!
        assertEquals(listOf(SearchLocation.GeoHashLocation("f25dv7"), SearchLocation.GeoHashLocation("drt2zp"), 2099, 2), listOf(params.origin,
            params.destination, params.departureDate.year, params.passengers.count { it.category == PassengerCategory.ADULT }))
        assertEquals(ZonedDateTime.now().toLocalDate(), params.returnDate?.toLocalDate())
        assertEquals(SearchResultsDeeplinkData("a b", null), results.getParcelableExtra<SearchResultsDeeplinkData>("deeplinkData"))
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "h3000dp") // both departures' cards shown under the toolbar
    fun resultsLinksShowTheLinkedRoutesDepartures() {
        // Montréal - Toronto (their cities' geohashes) a week ahead: the results screen a link opens lists its two daily departures,
        // with the link's error when its leg card is not among them.
        val day = LocalDate.now(ZoneId.of("America/Toronto")).plusDays(7)
        ShadowChoreographer.setPaused(true) // the loading spinners animate without end
        for ((query, error) in listOf("" to false, "&leg_card_id=none" to true)) {
            val link = "raldevio://bus-schedules-results/f25dvgm/dpz83df?outbound_date=$day&adults=2$query"
            Robolectric.buildActivity(DeeplinkDispatcherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).create()
            val screen = Robolectric.buildActivity(SearchResultsActivity::class.java, started().last()).setup()
            fun cards() = nodes(screen.get().findViewById<android.view.View>(R.id.nav_host)!!).filter { n -> SemanticsActions.OnClick in n.config &&
                generateSequence(n) { it.parent }.any { it.config.getOrNull(SemanticsProperties.TestTag) == "DepartureCard" } }
            frames { cards().size == 2 && screen.get().supportFragmentManager.fragments.none { it is LoadingOverlayFragment } &&
                (app.getString(R.string.deeplink_results_error) in texts(screen.get().window.decorView)) == error }
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun searchLinkDriverCompletesThePlacesThenOpensMain() {
        fun drive(from: String): SearchParameters? {
            val params = SearchParameters(SearchLocation.GeoHashLocation(from), SearchLocation.GeoHashLocation("drt2zp2"),
                ZonedDateTime.now().plusDays(3), null, listOf(Passenger(PassengerCategory.ADULT)))
            val driver = Robolectric.buildActivity(DeeplinkDriverActivity::class.java, DeeplinkDriverActivity.createIntent(app, params)).create().start().get()
            var next: Intent? = null
            waitFor { next = shadowOf(app).nextStartedActivity; next != null }
            assertEquals(MainActivity::class.java.name, next!!.screen())
            assertTrue(driver.isFinishing)
            val store = ViewModelProvider(driver)[SearchResultsViewModel::class.java].searchFlowRepository
            return runBlocking { store.getSearchParamsAsync(this).await() }
        }
        assertNull(drive("zzzzzzz"))
        val stored = drive("f25dvgm")!!
        assertEquals(listOf("Montréal", "Boston"), listOf(stored.origin, stored.destination).map { (it as SearchLocation.FullLocation).cityName })
    }

    @Test
    @Config(application = Application::class, shadows = [TaskStackStarts::class])
    fun accountLinks() {
        val trips = open("raldevio://account/trips?email=a b@x.test").single()
        assertEquals(listOf(MainActivity::class.java.name, R.id.fragment_trips_tab, true, "a+b@x.test"), listOf(trips.screen(),
            trips.getIntExtra("startFragmentId", 0), trips.getBooleanExtra("forceAuthenticationDialog", false), trips.getStringExtra("emailForAuthentication")))
        val verify = open("https://www.x.test/en/account/verification?email=a@x.test&token=t1").single()
        assertEquals(VerifyingUserActivity::class.java.name, verify.screen())
        assertEquals(MainActivity::class.java.name, open("https://www.x.test/account/verification?email=a@x.test").single().screen())
        assertEquals(listOf<Any?>(OnboardingEventTwo.instance, OnboardingEventTwo.instance), tracked.filterIsInstance<OnboardingEventTwo>())
        val profile = open("raldevio://account/profile?event=loyaltyLevelUp&newLevel=Gold&newLevelIndex=2&cashbackPercentage=1.5").single()
        assertEquals(listOf(R.id.navigation_profile, LoyaltyEvent.LoyaltyLevelUp("Gold", 2, 1.5)),
            listOf(profile.getIntExtra("startFragmentId", 0), profile.getParcelableExtra<LoyaltyEvent>("pushEvent")))
        assertNull(open("raldevio://account/profile?event=loyaltyLevelUp&newLevel=Gold").single().getParcelableExtra<LoyaltyEvent>("pushEvent"))
    }

    @Test
    @Config(application = Application::class, shadows = [TaskStackStarts::class])
    fun searchAndCheckoutLinks() {
        val search = open("https://www.x.test/home?origin_geohash=f25dv&destination_geohash=drt2z&outbound_date=2000-01-01&children=2&child_ages=9&seniors=1&senior_wheelchair=1").single()
        assertEquals(DeeplinkDriverActivity::class.java.name, search.screen())
        val params = search.getParcelableExtra<SearchParameters>("searchParams")!!
        assertEquals(today, params.departureDate)
        assertEquals(listOf(PassengerCategory.YOUTH, PassengerCategory.YOUTH, PassengerCategory.SENIOR), params.passengers.map { it.category })
        assertEquals(9, params.passengers[0].age)
        assertEquals(listOf(false, false, true), params.passengers.map(Passenger::needsWheelchair))
        for (fallback in listOf("raldevio://home?origin_geohash=f25dv&destination_geohash=drt2z&adults=two", "raldevio://bus-schedules-results/f25dv/not-an-id", "raldevio://somewhere-else")) {
            val home = open(fallback).single()
            assertEquals(fallback, listOf(MainActivity::class.java.name, R.id.fragment_home_tab), listOf(home.screen(), home.getIntExtra("startFragmentId", 0)))
        }
        assertEquals("c1", open("raldevio://checkout?cart_id=c1").single().let { assertEquals(CheckoutDeeplinkDriverActivity::class.java.name, it.screen()); it.extras!!.getString(it.extras!!.keySet().single()) })
        assertEquals(emptyList<Intent>(), open("raldevio://checkout"))
        assertEquals(listOf(true, false), listOf(dispatcher.isSupported(Uri.parse("raldevio://account/trips")), dispatcher.isSupported(Uri.parse("raldevio://somewhere-else"))))
    }

    /** A checkout link of a booked-to-be cart opens main, its results and checkout as one stack that only its first screen starts anew (Back leads to results). */
    @Test
    fun checkoutLinkOfACartStacksCheckoutOverItsResults() {
        val api = Api(System.getProperty("raldevio.api.url"))
        val cart = api.field(api.call("POST", "carts", """{"user_currency":"CAD"}"""), "id")
        val trip = "r1_0_2_" + LocalDate.now(ZoneId.of("America/Toronto")).plusDays(7).format(DateTimeFormatter.BASIC_ISO_DATE)
        api.call("POST", "carts/$cart/trips", """{"trip_id":"$trip","passengers":[{"id":"1","category":"adult"}]}""")
        Robolectric.buildActivity(DeeplinkDispatcherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("raldevio://checkout?cart_id=$cart"))).create()
        val driver = Robolectric.buildActivity(CheckoutDeeplinkDriverActivity::class.java, started().single()).setup()
        var stack = emptyList<Intent>()
        waitFor { stack = started(); stack.isNotEmpty() }
        assertEquals(listOf(MainActivity::class.java.name, SearchResultsActivity::class.java.name, CheckoutActivity::class.java.name), stack.map { it.screen() })
        assertEquals(listOf(true, false, false), stack.map { it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 })
        driver.pause().stop().destroy()
    }

    /** A checkout link whose cart the API doesn't know: its driver opens the tab host, which says why in a snackbar over its tab bar. */
    @Test
    fun checkoutLinkOfAnUnknownCartShowsTheErrorOnMain() {
        Robolectric.buildActivity(DeeplinkDispatcherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("raldevio://checkout?cart_id=nope"))).create()
        val driver = Robolectric.buildActivity(CheckoutDeeplinkDriverActivity::class.java, started().single()).setup()
        var error: Intent? = null
        waitFor { error = shadowOf(app).nextStartedActivity; error != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, error).setup()
        val message = error!!.getStringExtra("errorMessage")!!
        waitFor { views(main.get().window.decorView).any { it is TextView && it.isShown && it.text.toString() == message } }
        listOf(main, driver).forEach { it.pause().stop().destroy() }
    }
}
