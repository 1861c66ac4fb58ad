/*
 * Exercises repositories and use cases against a local API server through the same client the app
 * builds. A new server starts for each test instance and is stopped after each test. The token is
 * read by the client's interceptor on every request, so signUp only has to set it for later calls
 * to go out authenticated. Mappers are cast to plain Mapper types, hence the class-wide
 * unchecked-cast suppression. Data-source and clock dependencies are proxies from fake() that
 * answer by method name, with processors holding what the data source would store.
 */
package repository

import android.app.Application
import app.account.usecase.ResendVerificationUseCase
import app.cache.local.LoyaltyProgramDataSource
import app.device.CoroutineDispatcherProvider
import app.time.DateTimeService
import com.raldevio.android.domain.models.IxnoDexProgramStatus
import com.raldevio.android.domain.models.LoyaltyProgramLevel
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import app.prefs2.PreferencesStore
import app.search.RequestSigner
import com.raldevio.android.domain.models.BBCurrency
import com.raldevio.android.domain.usecase.trips.GetTripAncillariesUseCase
import kotlinx.coroutines.Dispatchers
import partners.Affiliate
import app.datetime.ApiDateFormatter
import app.datetime.ApiLocalDateTimeParser
import app.device.LocaleProvider
import app.functions.Mapper
import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.api.network.models.CityResponse
import com.raldevio.android.api.network.models.CreateAccountRequestData
import com.raldevio.android.api.network.models.SavedPassengerResponse
import com.raldevio.android.domain.models.City
import com.raldevio.android.domain.models.SavedPassenger
import com.raldevio.android.domain.mappers.CityMapper
import com.raldevio.android.domain.mappers.SavedPassengerMapper
import java.time.LocalDate
import localapi.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import testing.fake
import testing.localNapi

/** Jobs that call the app's REST API, against the local stand-in, with the client built as ApiModule builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@Suppress("UNCHECKED_CAST")
class NapiRepositoriesTest {
    /**
     * Port 0 lets the server bind any free port, and start returns the port it chose; JUnit makes
     * a new instance for each test, so each test gets its own server.
     */
    private val port = LocalApiServer.start(0)
    private var token: String? = null
    /**
     * The lambda reads the token field on each call, so a token set later by signUp goes out on
     * every request after it.
     */
    private val client: NapiClient = localNapi(port) { token }
    private val locale = LocaleProvider(RuntimeEnvironment.getApplication())

    @After
    fun stop() = LocalApiServer.stop()

    private fun signUp(email: String) {
        // The sign-up response carries the session token under data.token, and storing it
        // authenticates this test's later calls.
        token = client.signUp(CreateAccountRequestData("Ana", "Roy", email, "secret123", false, "en")).blockingGet().data.token
    }

    @Test
    fun citiesForGeohashes() {
        val cities = CityRepositoryImpl(client, CityMapper as Mapper<CityResponse, City>)
            .submitPassengers(mutableListOf("f25dv", "drt2z")).blockingGet()
        assertEquals(listOf("Montréal" to "QC", "Boston" to "MA"), cities.map { it.name to it.regionName })
    }

    @Test
    fun resendVerificationOnlyForKnownEmail() {
        signUp("ana@example.com")
        // A registered address completes; an unknown address makes the Completable fail, and
        // blockingAwait rethrows that failure.
        ResendVerificationUseCase(client).execute(ResendVerificationUseCase.Parameters("ana@example.com")).blockingAwait()
        assertThrows(Throwable::class.java) { ResendVerificationUseCase(client).execute(ResendVerificationUseCase.Parameters("nobody@example.com")).blockingAwait() }
    }

    @Test
    fun savedPassengersKeepTheCacheInStepWithTheServer() {
        signUp("bo@example.com")
        val repo = SavedPassengersRepository(client, SavedPassengerMapper(ApiLocalDateTimeParser(locale)) as Mapper<SavedPassengerResponse, SavedPassenger>, ApiDateFormatter(locale))
        // The first name is sent with spaces around it and comes back as Ana, and the birth date
        // survives the round trip through the formatter and parser.
        val ana = repo.addPassenger(" Ana ", "Roy", null, LocalDate.of(1990, 5, 4), null).blockingGet()
        assertEquals("Ana" to LocalDate.of(1990, 5, 4), ana.firstName to ana.birthdate)
        repo.addPassenger("Bo", "Li", null, null, null).blockingGet()
        // After the delete, the cached stream already lists only the second passenger; deleting
        // the same id again fails, and a fresh read from the server agrees with the cache.
        repo.deletePassenger(ana.id).blockingAwait()
        assertEquals(listOf("Bo"), repo.getPassengersObservable().blockingFirst().map { it.firstName })
        assertThrows(Throwable::class.java) { repo.deletePassenger(ana.id).blockingAwait() }
        assertEquals(listOf("Bo"), repo.getSavedPassengers().blockingGet().map { it.firstName })
    }

    @Test
    fun tripHotelLinkFromTheCityMappingIsBestEffort() {
        // The signer is a lambda that only joins language and destination, so the activities link
        // can be predicted. The IO dispatcher is Unconfined, so the work starts on the calling
        // thread.
        val ancillaries = GetTripAncillariesUseCase(BookingUrlRepository(client), RequestSigner { l, d, _ -> "acts/$l/$d" }, locale,
            fake<PreferencesStore> { _, _ -> BBCurrency("CAD", "") }, ApiDateFormatter(locale),
            object : CoroutineDispatcherProvider() { override fun getIo() = Dispatchers.Unconfined }, fake())
        // links takes a city code and an optional check-out date, with the check-in date and
        // device id fixed.
        fun links(city: String, out: LocalDate? = LocalDate.of(2026, 12, 20)) = ancillaries.execute(GetTripAncillariesUseCase.TripAncillariesParameters(
            city, Affiliate("aff1"), LocalDate.of(2026, 12, 18), out, "dev9", "Montréal")).blockingGet()
        // For a mapped city code the hotels link carries the affiliate, both dates, the mapped
        // destination, the language, the stored CAD currency, and the device id as a URL-encoded
        // label, with = written as %3D.
        assertEquals(GetTripAncillariesUseCase.AncillariesResult("https://sp.booking.com/searchresults.html?aid=aff1&checkin=2026-12-18&checkout=2026-12-20" +
            "&dest_id=-569541&dest_type=city&lang=en&selected_currency=CAD&label=device_id%3Ddev9", "acts/en/Montréal"), links("mtl"))
        // An unmapped code gives no hotels link but still an activities link, so a failed lookup
        // does not fail the whole result.
        assertEquals(GetTripAncillariesUseCase.AncillariesResult(null, "acts/en/Montréal"), links("zzz"))
        // Without a check-out date, no hotels link is made.
        assertEquals(null, links("mtl", null).hotelsUrl)
    }

    @Test
    fun loyaltyLevelsFetchedAtMostEverySixHours() {
        // The fake DateTimeService reads now on every call, so changing it moves the repository's
        // clock.
        var now = 1_000_000_000_000L
        val stored = BehaviorProcessor.create<List<LoyaltyProgramLevel>>()
        var saves = 0
        // saveLevels counts each write and publishes it on stored, and observeLevels hands out
        // stored, so reads see exactly what was saved.
        val repo = CachedLoyaltyProgramRepository(client, fake<LoyaltyProgramDataSource> { name, a ->
            when (name) {
                "saveLevels" -> Completable.fromAction { saves++; stored.onNext(a[0] as List<LoyaltyProgramLevel>) }
                "observeLevels" -> stored
                else -> null
            }
        }, locale, fake<DateTimeService> { _, _ -> now })
        // With nothing stored, the first read fetches the three levels and saves them once.
        assertEquals(listOf(1 to 1.0, 2 to 2.0, 3 to 3.0), repo.cartResponse.blockingFirst().map { it.level to it.cashbackRate })
        // A second read inside the window is served from storage, which leaves saves at 1.
        repo.cartResponse.blockingFirst()
        assertEquals(1, saves)
        // 21,600,001 ms is six hours (6 × 3,600,000 ms) plus 1 ms, just past the refetch interval.
        now += 21_600_001L
        // skip(1) passes over the level list already stored, so the read waits for the list saved
        // by the new fetch.
        repo.cartResponse.skip(1).blockingFirst()
        assertEquals(2, saves)
    }

    @Test
    fun loyaltyLevelsFetchedAfterTheProgrammeStatus() {
        val statuses = BehaviorProcessor.create<IxnoDexProgramStatus>()
        // Levels start as an empty list, which the filter below skips; statuses start with no
        // value at all.
        val levels = BehaviorProcessor.createDefault(emptyList<LoyaltyProgramLevel>())
        val repo = CachedLoyaltyProgramRepository(client, fake<LoyaltyProgramDataSource> { name, a ->
            when (name) {
                "saveStatus" -> Completable.fromAction { statuses.onNext(a[0] as IxnoDexProgramStatus) }
                "observeStatus" -> statuses
                "saveLevels" -> Completable.fromAction { levels.onNext(a[0] as List<LoyaltyProgramLevel>) }
                "observeLevels" -> levels
                else -> null
            }
        }, locale, fake<DateTimeService> { _, _ -> 1_000_000_000_000L })
        // Reading the status starts its fetch and save, and the levels are checked to follow from
        // that step.
        repo.cartRequest.blockingFirst()
        // The timeout turns a level list that never arrives into a failure after 10 s instead of a
        // hung test.
        assertEquals(listOf(1, 2, 3), repo.cartResponse.filter { it.isNotEmpty() }.timeout(10, TimeUnit.SECONDS).blockingFirst().map { it.level })
    }
}
