package com.raldevio.android.app.features.results

import app.datetime.ApiDateFormatter
import app.datetime.ApiDateTimeParser
import app.device.LocaleProvider
import app.di.mappers.MapperModule
import app.di.data.ApiModule
import app.di2.DataModule
import app.functions.Mapper
import app.logging.Logger
import app.model2.JourneyInfo
import app.model2.NavigationEvent
import app.prefs2.PreferencesStore
import app.search.SearchSessionStore
import app.checkout.payment.SupportedPaymentProviderSource
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.api.network.models.enums.PlaceType
import com.raldevio.android.app.features.results.DepartureDetailsViewModel.ViewState
import com.raldevio.android.domain.models.BBCurrency
import com.raldevio.android.domain.models.Passenger
import com.raldevio.android.domain.models.SearchLocation.IdAndTypeLocation
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.models.TripAndFares
import com.raldevio.android.domain.models.XDepartures
import com.raldevio.android.domain.usecase.results.PollDeparturesUseCase
import com.raldevio.android.domain.usecase.results.SearchTripsUseCase
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import providers.TimeModule
import testing.Screen
import testing.fake
import testing.localNapi
import testing.resetProcess
import testing.waitFor

/**
 * Departure details and class/fare selection, with the view models and the search session as the program's own
 * graph (RaldevioApplication's Hilt component) builds them, against the local API; trips come from a search as the
 * results screen keeps them (SearchSessionStore.setLegTrips).
 */
@RunWith(RobolectricTestRunner::class)
@Suppress("UNCHECKED_CAST")
class DepartureAndFareSelectionTest {
    companion object {
        private var port = 0

        @JvmStatic
        @BeforeClass
        fun api() {
            // The API client answers on the io scheduler; here it runs on the calling thread.
            RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
            resetProcess()
            port = LocalApiServer.start(0)
            System.setProperty("raldevio.api.url", "http://127.0.0.1:$port/")
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            LocalApiServer.stop()
            RxJavaPlugins.reset()
        }
    }

    private val screen by lazy { Screen() }
    private val store by lazy { screen.single<SearchSessionStore>("E0") }

    // Robolectric makes an application per test; statics (Firebase's named apps, Braze) outlive it.
    @After
    fun reset() = resetProcess()
    private val events = mutableListOf<NavigationEvent>()
    private val flow = ResultsListInjector { events += it }
    private val day = LocalDate.now(ZoneId.of("America/Toronto")).plusDays(7).atStartOfDay(ZoneId.of("America/Toronto"))

    /** Searches as the results screen does and keeps the outbound leg's trips in the session. */
    private fun search(to: String, back: Boolean = false): Pair<SearchParameters, XDepartures> {
        val locale = LocaleProvider(RuntimeEnvironment.getApplication())
        val logger = fake<Logger>()
        val prefs = fake<PreferencesStore> { n, _ -> if (n == "getCurrency") BBCurrency("CAD", "") else null }
        val parser = ApiDateTimeParser(locale)
        val geo = DataModule.provideGeoDataRepository(RuntimeEnvironment.getApplication(), ApiModule().provideMoshi(logger))
        val repo = MapperModule().run {
            val legs = provideTripStopMapper(parser, provideCountriesMapper(parser, geo, locale) as Mapper<in Any, *>, geo, locale, logger)
            val trips = provideTripMapper(provideTripLegsOnlyMapper(legs as Mapper<in Any, *>) as Mapper<in Any, *>, logger)
            DataModule.providePollRepository(localNapi(port) { null }, ApiDateFormatter(locale), TimeModule().provideDateTimeService(),
                provideSearchedTripMapper(trips as Mapper<in Any, *>, parser, fake(), prefs, locale, logger) as Mapper<in Any, *>)
        }
        val url = SearchTripsUseCase(prefs, locale, repo, fake<SupportedPaymentProviderSource> { _, _ -> emptySet<Any>() })
            .execute(SearchTripsUseCase.Parameters("mtl", PlaceType.CITY, to, PlaceType.CITY, listOf(Passenger(PassengerCategory.ADULT)), day, if (back) day.plusDays(2) else null))
            .blockingGet()
        val page = PollDeparturesUseCase(repo, fake()).execute(PollDeparturesUseCase.PollParameters(url as String)).toList().blockingGet().last()
        val params = SearchParameters(IdAndTypeLocation("mtl", "city"), IdAndTypeLocation(to, "city"), day, if (back) day.plusDays(2) else null, listOf(Passenger(PassengerCategory.ADULT)))
        store.setSearchParams(params)
        // The store's load of what the process kept runs on the io dispatcher and may land after that: set again until it holds.
        waitFor { runBlocking { store.groupResults(this).await() } == params || false.also { store.setSearchParams(params) } }
        store.setLegTrips(0, page.trips)
        return params to page
    }

    @Test
    fun departureDetailsShownThenBookedDirectly() {
        val (params, page) = search("tor")
        val trip = page.trips.first()
        val vm = screen.vm(DepartureDetailsViewModel::class.java)
        vm.loadDeparture(trip.trip.id, 0, true, flow)
        waitFor { vm.detailsLiveData.value !is ViewState.Loading }
        val shown = vm.detailsLiveData.value as ViewState.Loaded
        assertEquals(trip.trip.id to false, shown.tripDetails.id to shown.hasMultipleFares)
        vm.onDepartureSelected(shown.tripDetails)
        waitFor { events.isNotEmpty() }
        assertEquals(listOf<NavigationEvent>(NavigationEvent.NavigateToCheckout(params)), events)
        assertEquals(trip.trip.id, store.getLegSelectedTrip(0)!!.searchedTrip.trip.id)
    }

    /** A trip of two legs run by different operators, as the departure header mapper of the program's graph heads it: each leg names its own operator alone. */
    @Test
    fun departureOfTwoLegsHeadsEachLegWithItsOwnOperator() {
        val other = search("nyc").second.trips.first().toTripAndFares()
        val trip = search("tor").second.trips.first().toTripAndFares()
        val twoLegs = trip.copy(trip = trip.trip.copy(legs = trip.trip.legs + other.trip.legs.map { it.copy(id = 2) }),
            baseClassesAndFaresPerLeg = trip.baseClassesAndFaresPerLeg + (2 to other.baseClassesAndFaresPerLeg.values.single()))
        val headers = screen.made<Mapper<TripAndFares, List<JourneyInfo>>>("H0").map(twoLegs)
        assertEquals(listOf(listOf("Laurentide Coach"), listOf("Hudson Valley Lines")), headers.map { h -> h.operators.map { it.name } })
    }

    @Test
    fun departureMissingFromTheResultsShowsTheExpiredWarning() {
        search("tor")
        val vm = screen.vm(DepartureDetailsViewModel::class.java)
        vm.loadDeparture("r9_0_1_20000101", 0, true, flow)
        assertTrue(vm.detailsLiveData.value is ViewState.Error)
        assertEquals(listOf<NavigationEvent>(NavigationEvent.ShowExpiredResultsWarning), events)
    }

    @Test
    fun fareChosenOnTheOutboundLegLeadsToTheReturnLeg() {
        val (_, page) = search("qbc", back = true)
        val trip = page.trips.first()
        val vm = screen.vm(ClassFareSelectionViewModel::class.java)
        vm.selectTrip(trip.trip.id, 0, flow)
        waitFor { vm.viewState.value != null }
        val (fare, seatClass) = vm.viewState.value!!.currentFareSelection
        vm.selectFare(trip.trip.id, "gone", seatClass!!)
        assertEquals(listOf<NavigationEvent>(NavigationEvent.ShowExpiredResultsWarning), events)
        events.clear()
        vm.selectFare(trip.trip.id, fare!!, seatClass)
        assertEquals(1, (events.single() as NavigationEvent.ShowLegResults).legIndex)
        assertEquals(fare, store.getLegSelectedTrip(0)!!.fareId)
    }
}
