package com.raldevio.android.domain.usecase.results

import android.app.Application
import app.datetime.ApiDateFormatter
import app.datetime.ApiDateTimeParser
import app.device.LocaleProvider
import app.di.mappers.MapperModule
import app.di.data.ApiModule
import app.di2.DataModule
import app.logging.Logger
import app.prefs2.PreferencesStore
import app.functions.Mapper
import app.search.SearchSessionStore
import app.checkout.payment.SupportedPaymentProviderSource
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.api.network.models.enums.PlaceType
import com.raldevio.android.domain.models.BBCurrency
import com.raldevio.android.domain.models.Passenger
import com.raldevio.android.domain.models.SearchedTrip
import com.raldevio.android.domain.models.XDepartures
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import localapi.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import providers.TimeModule
import testing.fake
import testing.localNapi

/** Search trips and poll the results to completion, with the repository and mappers the app's modules build, against the local API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchTripsUseCaseTest {
    private val port = LocalApiServer.start(0)
    private val locale = LocaleProvider(RuntimeEnvironment.getApplication())
    private val logger = fake<Logger>()
    private val prefs = fake<PreferencesStore> { n, _ -> if (n == "getCurrency") BBCurrency("CAD", "") else null }
    private val parser = ApiDateTimeParser(locale)
    private val geo = DataModule.provideGeoDataRepository(RuntimeEnvironment.getApplication(), ApiModule().provideMoshi(logger))
    private val trips = MapperModule().run {
        val legs = provideTripStopMapper(parser, provideCountriesMapper(parser, geo, locale) as Mapper<in Any, *>, geo, locale, logger)
        provideTripMapper(provideTripLegsOnlyMapper(legs as Mapper<in Any, *>) as Mapper<in Any, *>, logger) as Mapper<in Any, *>
    }
    private val repo = MapperModule().run {
        DataModule.providePollRepository(localNapi(port) { null }, ApiDateFormatter(locale), TimeModule().provideDateTimeService(),
            provideSearchedTripMapper(trips, parser, fake(), prefs, locale, logger) as Mapper<in Any, *>)
    }
    private val search = SearchTripsUseCase(prefs, locale, repo, fake<SupportedPaymentProviderSource> { _, _ -> emptySet<Any>() })
    private val roundTrips = mutableListOf<Boolean>()
    private val poll = PollDeparturesUseCase(repo, fake<SearchSessionStore> { n, a -> if (n == "setRoundTrip") roundTrips += a[0] as Boolean; null })
    private val day = LocalDate.now(ZoneId.of("America/Toronto")).plusDays(7).atStartOfDay(ZoneId.of("America/Toronto"))

    @After
    fun stop() = LocalApiServer.stop()

    private fun params(to: String, back: ZonedDateTime? = null) =
        SearchTripsUseCase.Parameters("mtl", PlaceType.CITY, to, PlaceType.CITY, listOf(Passenger(PassengerCategory.ADULT)), day, back)

    private fun results(url: Any) = poll.execute(PollDeparturesUseCase.PollParameters(url as String)).toList().blockingGet()

    @Test
    fun oneWaySearchPollsUntilComplete() {
        val pages: List<XDepartures> = results(search.execute(params("tor")).blockingGet())
        assertEquals(listOf(1 to false, 2 to true), pages.map { it.trips.size to it.isComplete })
        assertEquals(null, pages.last().pollNextLeg)
        assertEquals(2, roundTrips.size)
    }

    @Test
    fun roundTripLinksTheReturnLegAndUnknownPlacesFail() {
        val outbound = results(search.execute(params("qbc", day.plusDays(2))).blockingGet()).last()
        assertEquals(true, outbound.isComplete)
        val back = results(outbound.trips.first().pollNextLegUrl!!).last()
        assertEquals(true, back.trips.isNotEmpty() && back.isComplete)
        assertThrows(Throwable::class.java) { search.execute(params("nowhere")).blockingGet() }
    }

    /** A leg priced per segment, one price with 3 seats left: its fare option offers no more seats than that. */
    @Test
    fun legPricedPerSegmentOffersTheFewestSeatsOfItsPrices() {
        val r = localNapi(port) { null }.pollSearch(search.execute(params("tor")).blockingGet() as String).blockingGet().trips.first()
        val p = r.prices.single()
        val second = p.copy(segmentIds = listOf("s2"), groupOptions = p.groupOptions.map { g -> g.copy(passengers = g.passengers.map { x -> x.copy(ticketOptions =
            x.ticketOptions.map { it.copy(segmentToClassMapping = mapOf("s2" to it.segmentToClassMapping.values.single()), availableSeats = 3) }) }) })
        val twoSegments = r.copy(segments = r.segments + r.segments[0].copy(id = "s2"), tripLegs = listOf(r.tripLegs[0].copy(segmentIds = r.tripLegs[0].segmentIds + "s2")),
            prices = listOf(second, p))
        assertEquals(setOf(3), (trips.map(twoSegments) as SearchedTrip).classFareOptionsPerLeg.values.flatten().map { it.availableSeats }.toSet())
    }

    /** A leg priced by two sources with the same fare, class and ticket option: that fare option is offered once. */
    @Test
    fun legPricedByTwoSourcesOffersEachFareOptionOnce() {
        val r = localNapi(port) { null }.pollSearch(search.execute(params("tor")).blockingGet() as String).blockingGet().trips.first()
        val twoSources = r.copy(prices = r.prices + r.prices.single().copy(sourceName = "other"))
        val options = { t: Any -> (trips.map(t) as SearchedTrip).classFareOptionsPerLeg.values.flatten().map { it.fareId to it.classSelections } }
        assertEquals(options(r), options(twoSources))
    }
}
