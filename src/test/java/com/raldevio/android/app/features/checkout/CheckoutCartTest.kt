/*
 * Builds checkout's repositories, mappers and use cases by hand over a local API server and drives
 * them with blocking calls, checking both the shared cart store and the server's own copy of the
 * cart. Each test makes its cart through cart(), which leaves the priced cart in the store that
 * every use case and the charges view model read and write. A payment needs startPayment() to run
 * first, and a purchase stopped at a price confirmation must be recorded in the store before
 * PurchaseCartPaymentUseCase can pay it. The server, the io scheduler hook and the payments switch
 * are reset after every test.
 */
package com.raldevio.android.app.features.checkout

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.account.usecase.RefreshAccountUseCase
import app.datetime.ApiDateFormatter
import app.datetime.ApiDateTimeParser
import app.datetime.ApiLocalDateTimeParser
import app.device.LocaleProvider
import app.di.checkout.CheckoutUseCaseModule
import app.di.mappers.MapperModule
import app.di.data.ApiModule
import app.di2.DataModule
import app.functions.Mapper
import app.logging.Logger
import app.prefs2.PreferencesStore
import app.resources3.AndroidStringProvider
import app.search.CartPurchaseApi
import app.search.CartStateStore
import app.search.CartTripApi
import app.search.UserSessionService
import app.session.UserDataManager
import app.tracking2.TrackerDispatcher
import com.raldevio.android.api.network.models.PurchaseStatusResponse
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.api.network.models.enums.PaymentProvider
import com.raldevio.android.api.network.models.enums.PurchaseStep
import com.raldevio.android.api.network.models.enums.TicketsState
import com.raldevio.android.api.network.models.udm.AddTripPassengerRequestData
import com.raldevio.android.api.network.models.udm.PurchaseCartPaymentRequestData
import com.raldevio.android.app.features.checkout.CheckoutChargesViewModel.CheckoutChargesActions
import com.raldevio.android.domain.models.BBCurrency
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.PurchaseInfo
import com.raldevio.android.domain.models.UserStatus
import com.raldevio.android.domain.usecase.checkout.*
import com.raldevio.android.domain.usecase.checkout.ProcessPaymentUseCase.PaymentRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import localapi.LocalApiServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import providers.TimeModule
import testing.Api
import testing.fake
import testing.localNapi

/**
 * Checkout's cart jobs with the app's use cases, repositories and mappers against the local API: discount codes, the credits-only payment, and paying again once a price change is accepted.
 * The API client answers on the io scheduler; here it runs on the test's thread.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@Suppress("UNCHECKED_CAST")
class CheckoutCartTest {
    /**
     * Runs before the fields below are built, so every io-scheduled call completes on the calling
     * thread and blockingGet() and test() see the result at once; stop() undoes it with
     * RxJavaPlugins.reset().
     */
    init { RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() } }
    /**
     * The port returned here is the one both the app's client and the Api helper address.
     */
    private val port = LocalApiServer.start(0)
    private val app = RuntimeEnvironment.getApplication()
    private val locale = LocaleProvider(app)
    private val logger = fake<Logger>()
    private var token: String? = null
    /**
     * The lambda reads token on every request, so setting token mid-test signs all later calls as
     * that user.
     */
    private val napi = localNapi(port) { token }
    /**
     * Answers only getCurrency, with CAD; every other call on the fake returns null.
     */
    private val prefs = fake<PreferencesStore> { n, _ -> if (n == "getCurrency") BBCurrency("CAD", "") else null }
    private val geo = DataModule.provideGeoDataRepository(app, ApiModule().provideMoshi(logger))
    /**
     * The cart mapper is a chain: the countries mapper feeds the trip-stop mapper, which the
     * legs-date mapper wraps; the unchecked casts fit these generic types to the repository's
     * parameters.
     */
    private val carts = MapperModule().run {
        val parser = ApiDateTimeParser(locale)
        val legs = provideTripStopMapper(parser, provideCountriesMapper(parser, geo, locale) as Mapper<in Any, *>, geo, locale, logger)
        DataModule.provideCartRepository(napi, provideTripLegsDateMapper(legs as Mapper<in Any, *>, ApiLocalDateTimeParser(locale), logger) as Mapper<com.raldevio.android.api.network.models.udm.CartResponse, Cart>,
            provideDefaultMapper() as Mapper<com.raldevio.android.api.network.models.AncillaryResponse, com.raldevio.android.domain.models.Ancillary>, fake())
    }
    private val purchases = DataModule.provideDateTimeRepository(napi, TimeModule().provideDateTimeService(), logger)
    private val store: CartStateStore = DataModule.provideCountryRepository()
    private val tracker = TrackerDispatcher()
    private val texts = AndroidStringProvider(app)

    @After
    fun stop() {
        // The payments switch is turned off again so a later test starts with the server's
        // default, whatever this one set.
        LocalApiServer.setPaymentsAccepted(false)
        LocalApiServer.stop()
        RxJavaPlugins.reset()
    }

    /**
     * The date part is the Toronto date seven days on, in BASIC_ISO_DATE form (eight digits, year
     * then month then day), so the trip is always in the future.
     */
    private val trip = "r1_0_2_" + LocalDate.now(ZoneId.of("America/Toronto")).plusDays(7).format(DateTimeFormatter.BASIC_ISO_DATE)

    /** A cart for one adult on a trip a week ahead, its passenger named as the passenger step names it, kept as checkout keeps it. */
    private fun cart(): Cart {
        // Only the id is kept from this call; the quote then adds the trip with one adult, and the
        // summary is fetched afterwards so it carries the priced trip.
        val id = carts.applyCurrency(setOf(PaymentProvider.SPREEDLY), BBCurrency("CAD", ""), null).blockingGet().id
        carts.quoteCart(id, trip, listOf(AddTripPassengerRequestData(PassengerCategory.ADULT)), "CAD", locale.locale).blockingGet()
        val cart = carts.fetchCartSummary(id, locale.locale).blockingGet()
        // Only the store's copy gets the names, email and main-passenger flag; the server's cart
        // is left as quoted.
        store.cart = cart.copy(passengers = cart.passengers.map { it.copy(firstName = "Ana", lastName = "Roy", email = "ana@example.com", isMainPassenger = true) })
        return store.cart!!
    }

    /**
     * Reads the cart afresh from the server, so assertions can tell what the server holds apart
     * from what the store holds.
     */
    private fun server() = carts.fetchCartSummary(store.cart!!.id, locale.locale).blockingGet()

    /**
     * Must run before a payment: without it ProcessPaymentUseCase fails with PurchaseNotInitiated,
     * as the credits test shows.
     */
    private fun startPayment() = InitializePaymentSessionUseCase(store, prefs, carts, locale, geo, ApiDateFormatter(locale)).execute(null).blockingGet()

    private fun payments(api: CartPurchaseApi = purchases) =
        ProcessPaymentUseCase(store, api, PollPurchaseStatusUseCase(api, logger), fake<UserDataManager>(), locale)

    /**
     * The session fake answers getAuthState with [status] (logged out unless given), and every use
     * case shares the same store, so the view model's clicks change store.cart.
     */
    private fun charges(carts: CartTripApi = this.carts, status: UserStatus = UserStatus.LoggedOut): CheckoutChargesViewModel {
        val module = CheckoutUseCaseModule()
        return CheckoutChargesViewModel(store, RefreshAccountUseCase(fake<UserSessionService> { n, _ -> if (n == "getAuthState") Observable.just(status) else null }),
            ApplyDiscountCodeUseCase(carts, store, locale), ApplyDiscountCodeUseCase2(carts, store, locale), RefreshCheckoutCartUseCase(carts, store, locale, prefs),
            CheckoutCartReset(carts, store, locale), InstallmentPlanSelection(carts, store, locale), module.provideTripDetailsMapper() as Mapper<com.raldevio.android.domain.models.UserAwareData<Cart>, app.checkout.model.CheckoutChargesUIModel>,
            tracker, logger, texts, SavedStateHandle())
    }

    @Test
    fun discountCodeAppliedRefusedAndRemoved() {
        val before = cart()
        val vm = charges()
        val actions = mutableListOf<CheckoutChargesActions>()
        // Every action the view model emits is collected, so an empty list later proves no message
        // was raised.
        vm.viewState.actions.observeForever { actions += it }
        vm.viewState.onApplyDiscountClicked("spring25")
        // Worked example: subtotal 4000, fees 500 and taxes 500 give 5000 × 0.25 = 1250 off, so a
        // 5000 total must become 3750.
        val discount = Math.round((before.charges.subtotal + before.charges.fees.total + before.charges.taxes) * 0.25)
        assertEquals(discount to before.charges.total - discount, store.cart!!.charges.let { it.discounts to it.total })
        assertEquals(true, vm.viewState.isPaymentButtonEnabledState.value)
        // A code the server refuses stays on the cart for the form to show; no error message pops up.
        vm.viewState.onApplyDiscountClicked("NOPE")
        // Both the kept code and the empty action list are checked in one assertion.
        assertEquals("NOPE" to emptyList<CheckoutChargesActions>(), store.cart!!.discountCode to actions)
        vm.viewState.onRemoveDiscountClicked("SPRING25")
        // The server's copy must show no discount and the original total after removal, and the
        // store's total must match it.
        assertEquals(0L to before.charges.total, server().charges.let { it.discounts to it.total })
        assertEquals(before.charges.total, store.cart!!.charges.total)
    }

    @Test
    fun creditsOnlyPaymentIsBookedWithNoCardData() {
        // Credits that cover the cart: a trip for two booked, then cancelled into credits.
        val api = Api("http://127.0.0.1:$port/")
        // The sign-up gives the Api helper a token that later becomes the app client's token too.
        api.signUp("credits-only@example.com")
        // Two passengers are booked so their cancellation yields credits that cover the one-adult
        // cart.
        val (id, uuid) = api.book(trip, 2)
        val option = api.field(api.call("GET", "purchases/$id/cancellation-options?purchase_uuid=$uuid"), "id")
        // The chosen cancellation option is taken as credits rather than any other refund.
        api.call("POST", "purchases/$id/cancellations?purchase_uuid=$uuid", """{"cancellation_options":[{"id":"$option","credit_type":"raldevio_credits"}]}""")
        token = api.token
        cart()
        // Paying before startPayment() fails with PurchaseNotInitiated, and the cart stays payable
        // afterwards.
        payments().execute(PaymentRequest.CreditsOnlyPayment).test().assertError(ProcessPaymentUseCase.PurchaseNotInitiated)
        // After this refresh the store's cart must show a zero total, the case where no card data
        // is needed.
        RefreshCheckoutCartUseCase(carts, store, locale, prefs).execute(RefreshCheckoutCartUseCase.Parameters(true)).blockingGet()
        assertEquals(0L, store.cart!!.charges.total)
        startPayment()
        val info = payments().execute(PaymentRequest.CreditsOnlyPayment).blockingGet()
        // A completed credits-only purchase leaves no payment request in the store.
        assertEquals(PurchaseStep.COMPLETE to null, info.status.purchaseStep to store.paymentRequest)
        // The server's own purchase record is read back to prove the booking went through.
        assertEquals("booked", api.field(api.call("GET", "purchases/${info.purchaseId}?purchase_uuid=${info.purchaseUUID}"), "state"))
    }

    @Test
    fun acceptedPriceChangePaysThePendingPurchase() {
        val retry = PurchaseCartPaymentUseCase(store, ConfirmPriceChangeUseCase(store, purchases), PollPurchaseStatusUseCase(purchases, logger))
        // With nothing recorded in the store, the retry fails with NoPendingPurchaseException
        // before any call to the server.
        retry.execute(PurchaseCartPaymentUseCase.Parameters(null)).test().assertError(ConfirmPriceChangeUseCase.NoPendingPurchaseException)
        val cart = cart()
        startPayment()
        // Starts a purchase on the server for the cart; its purchase id and uuid are what the
        // retry later pays.
        val pending = purchases.purchaseCart(cart.id, null, true, "pos", locale.locale).blockingGet()
        // What checkout keeps when the purchase stops at CONFIRM_PRICE (CheckoutViewModel.handlePurchaseInfo).
        store.setPaymentRequest(PurchaseCartPaymentRequestData.SpreedlyPaymentRequestData(JSONObject().put("token", "tok"), "https://example.com/"))
        store.setPurchaseResponse(pending)
        store.setPurchaseInfo(PurchaseInfo(pending.purchaseId, pending.purchaseUuid, PurchaseStatusResponse(PurchaseStep.CONFIRM_PRICE, TicketsState.NONE)))
        // Only once the server accepts payments can the retried purchase reach COMPLETE.
        LocalApiServer.setPaymentsAccepted(true)
        assertEquals(PurchaseStep.COMPLETE, retry.execute(PurchaseCartPaymentUseCase.Parameters(store.paymentRequest)).blockingGet().status.purchaseStep)
        // A second retry fails again, so a completed payment leaves no pending purchase in the
        // store.
        retry.execute(PurchaseCartPaymentUseCase.Parameters(null)).test().assertError(ConfirmPriceChangeUseCase.NoPendingPurchaseException)
    }
}
