/*
 * Drives the checkout view model, built by the program's graph, against a local API server that
 * starts once per class on a free port. Each test makes a quoted cart through cartId. It then
 * calls view-model actions through act, which blocks until uiState holds a new state that is not a
 * busy one. The first test goes from a refused Spreedly payment, through a retry, to an accepted
 * one that ends in a navigation effect. The second checks the price-change notice against an
 * earlier price.
 */
package com.raldevio.android.app.features.checkout

import app.device.LocaleProvider
import app.search.CartStateStore
import app.search.CartTripApi
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.api.network.models.enums.PaymentProvider
import com.raldevio.android.api.network.models.udm.AddTripPassengerRequestData
import com.raldevio.android.app.features.checkout.CheckoutViewModel.UiState
import com.raldevio.android.app.features.checkout.CheckoutViewModel.ViewEffect
import com.raldevio.android.domain.models.BBCurrency
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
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
import testing.Screen
import testing.resetProcess
import testing.waitFor

/** The checkout screen's view model as the program's graph builds it, against the local API: paying by Spreedly card, and a price above the one seen before. */
@RunWith(RobolectricTestRunner::class)
class CheckoutViewModelTest {
    /**
     * The io handler is set before the process reset and the server start, so everything the tests
     * build afterwards answers on the calling thread. start(0) lets the server take any free port,
     * and that port goes into the URL set as raldevio.api.url.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun api() {
            // The API client answers on the io scheduler; here it runs on the calling thread.
            RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
            resetProcess()
            System.setProperty("raldevio.api.url", "http://127.0.0.1:${LocalApiServer.start(0)}/")
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            // Stopping the server and then clearing the plugins gives later classes the real io
            // scheduler back.
            LocalApiServer.stop()
            RxJavaPlugins.reset()
        }
    }

    /**
     * JUnit makes a new instance per test, so each test gets a fresh Screen. It is built only when
     * first used, after the class setup has set the API URL.
     */
    private val screen by lazy { Screen() }
    private val store by lazy { screen.single<CartStateStore>("P0") }
    private val vm by lazy { screen.vm(CheckoutViewModel::class.java) }

    @After
    fun refuse() {
        // The local server refuses payments by default, and the first test turns acceptance on.
        // Turning it off here keeps the next test's first payment refused.
        LocalApiServer.setPaymentsAccepted(false)
        // Robolectric makes an application per test; statics (Firebase's named apps, Braze) outlive it.
        resetProcess()
    }

    /** A cart for one adult on a trip a week ahead, as the results screen's choice makes it. */
    private fun cartId(): String {
        val locale = LocaleProvider(RuntimeEnvironment.getApplication()).locale
        val carts = screen.made<CartTripApi>("H")
        // The trip id joins a fixed prefix and the date seven days after today in the Toronto
        // zone, formatted as yyyyMMdd digits.
        val trip = "r1_0_2_" + LocalDate.now(ZoneId.of("America/Toronto")).plusDays(7).format(DateTimeFormatter.BASIC_ISO_DATE)
        // The cart is made with Spreedly as its only payment provider and CAD as its currency. The
        // id from the result is used for the quote and returned.
        val id = carts.applyCurrency(setOf(PaymentProvider.SPREEDLY), BBCurrency("CAD", ""), null).blockingGet().id
        carts.quoteCart(id, trip, listOf(AddTripPassengerRequestData(PassengerCategory.ADULT)), "CAD", locale).blockingGet()
        return id
    }

    /** Runs a screen action and waits for the next settled state (the view model posts from its own threads). */
    private fun act(action: () -> Unit): UiState {
        // The states are compared by identity, so a new state equal to the old one still ends the
        // wait. For example, Idle then Loading then a new Idle stops on the second Idle.
        val before = vm.uiState.value
        action()
        waitFor { vm.uiState.value.let { it !== before && it !is UiState.Loading && it !is UiState.UpdatingCart && it !is UiState.ProcessingPayment } }
        return vm.uiState.value!!
    }

    @Test
    fun spreedlyCardRefusedThenAcceptedOpensTheConfirmation() {
        // With no earlier price given, the loaded cart shows no price change.
        assertEquals(null, (act { vm.initializeCheckout(cartId(), true) } as UiState.Idle).priceChange)
        // single() requires the cart to have exactly one passenger; that passenger is filled in
        // through the view model.
        act { vm.updatePassenger(store.cart!!.passengers.single().copy(firstName = "Ana", lastName = "Roy", email = "ana@example.com")) }
        // The purchaser's name joins the passenger's first and last name with a space.
        val card = act { vm.confirmCheckout(true) } as UiState.SpreedlyPayment
        assertEquals("Ana Roy" to "ana@example.com", card.purchaserName to card.purchaserEmail)
        // Payments are still refused here, so paying with the token ends in PaymentError.
        assertTrue(act { vm.payWithToken("tok") } is UiState.PaymentError)
        // The error's button (retryLoad) shows the cart again.
        assertTrue(act { vm.retryLoad() } is UiState.Idle)
        LocalApiServer.setPaymentsAccepted(true)
        // Confirming again reopens the card step before the second payment.
        act { vm.confirmCheckout(true) }
        // Success is not checked through act: the test waits for any effect and requires it to be
        // the navigation to the confirmation, with a positive purchase id.
        vm.payWithToken("tok")
        waitFor { vm.effects.value != null }
        assertTrue((vm.effects.value as ViewEffect.NavigateToConfirmationPage).purchaseId > 0)
    }

    @Test
    fun priceAboveTheOneSeenShowsThePriceChange() {
        // 100L is passed as the price seen before, and the quoted cart costs more, so the Idle
        // state carries a price change.
        val change = (act { vm.initializeCheckoutWithPrice(cartId(), true, 100L) } as UiState.Idle).priceChange!!
        // The cart's total is divided by 100 before the comparison, so a total of 12345 must show
        // as 123.45, within 0.001.
        assertEquals(store.cart!!.charges.total / 100.0, change.cartTotal, 0.001)
        // Once the passenger is updated, the next Idle state carries no price change.
        assertEquals(null, (act { vm.updatePassenger(store.cart!!.passengers.single().copy(firstName = "Ana")) } as UiState.Idle).priceChange)
    }
}
