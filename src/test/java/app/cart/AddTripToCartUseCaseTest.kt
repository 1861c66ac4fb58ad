/*
 * Builds the cart repository as the app does, through MapperModule and DataModule, with the geo
 * repository and Moshi, against the local API on a free port. It then runs AddTripToCartUseCase
 * with a voice-agent state. The test checks that the created cart is published to that state and
 * holds the expected passengers.
 */
package app.cart

import android.app.Application
import app.checkout.payment.SupportedPaymentProviderSource
import app.datetime.ApiDateTimeParser
import app.datetime.ApiLocalDateTimeParser
import app.device.LocaleProvider
import app.di.mappers.MapperModule
import app.di.data.ApiModule
import app.di2.DataModule
import app.functions.Mapper
import app.logging.Logger
import app.prefs2.PreferencesStore
import app.trip.CreateCartAIRequest
import com.raldevio.android.domain.models.BBCurrency
import com.raldevio.voicesearch.MivoNixMemory
import com.raldevio.voicesearch.MivoNixState
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import localapi.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.fake
import testing.localNapi

/** A trip put in a cart (the voice agent's job), through the app's cart repository and mappers, against the local API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@Suppress("UNCHECKED_CAST")
class AddTripToCartUseCaseTest {
    private val port = LocalApiServer.start(0)
    private val locale = LocaleProvider(RuntimeEnvironment.getApplication())
    private val logger = fake<Logger>()
    /**
     * The client's token supplier always returns null, so no session token is sent.
     */
    private val napi = localNapi(port) { null }
    private val prefs = fake<PreferencesStore> { n, _ -> if (n == "getCurrency") BBCurrency("CAD", "") else null }
    private val geo = DataModule.provideGeoDataRepository(RuntimeEnvironment.getApplication(), ApiModule().provideMoshi(logger))
    private val carts = MapperModule().run {
        val parser = ApiDateTimeParser(locale)
        // Trip legs pass through a chain: the countries mapper feeds the trip stop mapper, which
        // feeds the trip legs date mapper. The casts only fit the generic types the providers
        // return.
        val legs = provideTripStopMapper(parser, provideCountriesMapper(parser, geo, locale) as Mapper<in Any, *>, geo, locale, logger)
        DataModule.provideCartRepository(napi, provideTripLegsDateMapper(legs as Mapper<in Any, *>, ApiLocalDateTimeParser(locale), logger) as Mapper<com.raldevio.android.api.network.models.udm.CartResponse, com.raldevio.android.domain.models.Cart>,
            provideDefaultMapper() as Mapper<com.raldevio.android.api.network.models.AncillaryResponse, com.raldevio.android.domain.models.Ancillary>, fake())
    }

    @After
    fun stop() = LocalApiServer.stop()

    @Test
    fun tripPutInACartForTheVoiceAgent() {
        val voice = MivoNixState(logger)
        // The trip id ends with a date seven days ahead in Toronto's time zone, formatted as
        // yyyyMMdd, so the trip date stays in the future whenever the test runs.
        val trip = "r1_0_2_" + LocalDate.now(ZoneId.of("America/Toronto")).plusDays(7).format(DateTimeFormatter.BASIC_ISO_DATE)
        // The payment provider fake answers every call with an empty set.
        val cartId = AddTripToCartUseCase(napi, prefs, carts, MivoNixMemory(), locale, fake<SupportedPaymentProviderSource> { _, _ -> emptySet<Any>() }, voice)
            .execute(AddTripToCartUseCase.Parameters(CreateCartAIRequest(0, 2), trip)).blockingGet()
        // Running the main looper's queued tasks lets any posted update of createdCart land before
        // it is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(cartId, voice.createdCart.value!!.cartId)
        // The cart is fetched back from the API, so the passenger count is checked independently
        // of the use case's own result.
        val cart = carts.fetchCartSummary(cartId, locale.locale).blockingGet()
        assertEquals(2, cart.passengers.size)
    }
}
