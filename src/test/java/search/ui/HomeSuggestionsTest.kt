/*
 * Builds NearbySuggestionsViewModel on real repositories that talk to a local API server, and
 * fakes only DisplayConfig. Its getWidth and getHeight answer 0 when the test passes granted and
 * -1 otherwise, and getLayout emits the given location. shown() pumps the main looper until the
 * state leaves LoadingSuggestions. A SavedStateHandle shared between two models carries the
 * "later" choice from the first model to the second.
 */
package search.ui

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.booking.ui.NearbySuggestionsState.SuggestionsState
import app.device.CoroutineDispatcherProvider
import app.device.LocaleProvider
import app.di.data.ApiModule
import app.di2.DataModule
import app.functions.Mapper
import app.location.DisplayConfig
import app.logging.Logger
import app.network.api.PlacesApi
import app.providers.SearchModule
import app.tracking2.TrackerDispatcher
import com.raldevio.android.api.network.models.InternalRaldevioError
import com.raldevio.android.core.location.exceptions.LocationNotAvailableException
import com.raldevio.android.domain.mappers.CityMapper
import com.raldevio.android.domain.models.search.di.SearchMappersModule
import geo.LocationDetailsContainer
import io.reactivex.rxjava3.core.Observable
import localapi.LocalApiServer
import mapping.NearbySuggestionsMapper
import network.errormapping.ApiErrorMapper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import repository.CityRepositoryImpl
import testing.fake
import testing.localNapi

/** Home screen's nearby suggestions: trips from the nearest place, after location consent; "later" keeps them off; location errors. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@Suppress("UNCHECKED_CAST")
class HomeSuggestionsTest {
    private val port = LocalApiServer.start(0)
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = LocalApiServer.stop()

    /**
     * The places API is built with Retrofit as ApiModule builds it, over a plain OkHttpClient with
     * no token handling, and pointed at the local server.
     */
    private val places = ApiModule().run {
        val moshi = provideMoshi(fake())
        provideAuthenticatedApi(provideRetrofitNoTokens("http://127.0.0.1:$port/", dagger.Lazy { OkHttpClient() }, moshi,
            ApiErrorMapper(moshi.adapter(InternalRaldevioError::class.java), fake()), fake()))
    }
    /**
     * The modules take their dependencies as providers, so each one is passed as a lambda; the
     * suggestions mapper is cast to the Mapper type the repository asks for.
     */
    private val useCase = SearchModule.provideLocationSearch(DataModule.provideSuggestionsRepository({ places }, LocaleProvider(app),
        { SearchMappersModule().provideSuggestionsMapper() as Mapper<com.raldevio.android.api.network.models.PlaceSuggestionResponse, List<com.raldevio.android.domain.models.search.Suggestion>> }),
        CityRepositoryImpl(localNapi(port) { null }, CityMapper as Mapper<com.raldevio.android.api.network.models.CityResponse, com.raldevio.android.domain.models.City>))

    /**
     * granted is turned into the 0 or -1 size answers, and where is the single location the layout
     * stream emits.
     */
    private fun vm(granted: Boolean, where: LocationDetailsContainer, state: SavedStateHandle = SavedStateHandle()) = NearbySuggestionsViewModel(
        { fake<DisplayConfig> { n, _ -> when (n) { "getWidth", "getHeight" -> if (granted) 0 else -1; "getLayout" -> Observable.just(where); else -> null } } },
        { useCase }, { NearbySuggestionsMapper() }, { fake<Logger>() }, { TrackerDispatcher() }, CoroutineDispatcherProvider(), state)

    private fun NearbySuggestionsViewModel.shown(): SuggestionsState {
        // Up to 200 rounds of 25 ms, about 5 s. Each round idles the main looper, where the
        // model's results land, and the first state that is not LoadingSuggestions is returned.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            getStateHolder().viewState.value?.takeIf { it != SuggestionsState.LoadingSuggestions }?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no suggestions state")
    }

    private val nearMontreal = LocationDetailsContainer.Coordinates(45.51, -73.56)

    @Test
    fun tripsFromTheNearestPlace() {
        // Coordinates near Montréal give that city as the origin.
        val shown = vm(true, nearMontreal).shown() as SuggestionsState.HasSuggestedTrips
        assertEquals("Montréal", shown.originCity)
        // At most five trips are shown, all leaving from that origin.
        assertEquals(true, shown.trips.isNotEmpty() && shown.trips.size <= 5 && shown.trips.all { it.origin.name == "Montréal" })
    }

    @Test
    fun consentLaterAndLocationErrors() {
        val state = SavedStateHandle()
        // Without permission, the model first asks for it.
        val asking = vm(false, nearMontreal, state)
        assertEquals(SuggestionsState.NoLocationPermission, asking.shown())
        // Choosing later replaces the request with no suggestions.
        asking.getStateHolder().onLaterClicked()
        assertEquals(SuggestionsState.NoSuggestedTrips, asking.shown())
        // A new model given the same SavedStateHandle keeps the later choice, so even a refresh
        // with permission granted shows no suggestions.
        val later = vm(true, nearMontreal, state)
        later.getStateHolder().onRefreshClicked()
        assertEquals(SuggestionsState.NoSuggestedTrips, later.shown())
        // An error from the location stream ends in LocationNotFound rather than no suggestions.
        assertEquals(SuggestionsState.LocationNotFound, vm(true, LocationDetailsContainer.Error(LocationNotAvailableException())).shown())
        // The server is stopped before the model makes its first request, so the failing call ends
        // in no suggestions rather than an error state.
        assertEquals(SuggestionsState.NoSuggestedTrips, vm(true, LocationDetailsContainer.Coordinates(0.0, 0.0).also { LocalApiServer.stop() }).shown())
    }
}
