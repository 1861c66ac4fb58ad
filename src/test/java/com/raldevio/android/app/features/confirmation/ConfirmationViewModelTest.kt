/*
 * Runs ConfirmationViewModel as the program's graph builds it, against a local API server started
 * once for the class, with io work on the calling thread. The book helper goes through checkout's
 * steps itself and returns the paid purchase. Those steps are: a Spreedly CAD cart quoted for one
 * adult a week ahead, its summary stored with the purchaser filled in, a payment session, and an
 * accepted token payment. The first test caches that purchase through PurchaseManager before the
 * view model loads it. The second loads an id that was never cached. After each test, payments are
 * refused again and the process is reset.
 */
package com.raldevio.android.app.features.confirmation

import app.device.LocaleProvider
import app.search.CartStateStore
import app.search.CartTripApi
import app.search.PurchaseManager
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.api.network.models.enums.PaymentProvider
import com.raldevio.android.api.network.models.udm.AddTripPassengerRequestData
import com.raldevio.android.app.features.confirmation.ConfirmationViewModel.NavigationEvent
import com.raldevio.android.app.features.confirmation.ConfirmationViewModel.ViewState
import com.raldevio.android.domain.models.BBCurrency
import com.raldevio.android.domain.models.PurchaseInfo
import com.raldevio.android.domain.usecase.checkout.InitializePaymentSessionUseCase
import com.raldevio.android.domain.usecase.checkout.ProcessPaymentUseCase
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Screen
import testing.resetProcess
import testing.waitFor

/** The confirmation screen after a purchase: its view model, the purchases cache and checkout's payment as the program's graph builds them, against the local API. */
@RunWith(RobolectricTestRunner::class)
class ConfirmationViewModelTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun api() {
            // The API client answers on the io scheduler; here it runs on the calling thread.
            RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
            resetProcess()
            // The server takes any free port, and that port becomes the URL set as
            // raldevio.api.url.
            System.setProperty("raldevio.api.url", "http://127.0.0.1:${LocalApiServer.start(0)}/")
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            LocalApiServer.stop()
            RxJavaPlugins.reset()
        }
    }

    @After
    fun refuse() {
        // Only book turns payment acceptance on, so it is turned off again for the next test.
        LocalApiServer.setPaymentsAccepted(false)
        // Robolectric makes an application per test; statics (Firebase's named apps, Braze) outlive it.
        resetProcess()
    }

    /**
     * Each test instance gets its own Screen, built when first used.
     */
    private val screen by lazy { Screen() }

    /** One adult booked on a trip a week ahead as checkout books it: cart, payment session, an accepted Spreedly card. */
    private fun book(): PurchaseInfo {
        val locale = LocaleProvider(RuntimeEnvironment.getApplication()).locale
        val carts = screen.made<CartTripApi>("H")
        val store = screen.single<CartStateStore>("P0")
        val trip = "r1_0_2_" + LocalDate.now(ZoneId.of("America/Toronto")).plusDays(7).format(DateTimeFormatter.BASIC_ISO_DATE)
        val id = carts.applyCurrency(setOf(PaymentProvider.SPREEDLY), BBCurrency("CAD", ""), null).blockingGet().id
        carts.quoteCart(id, trip, listOf(AddTripPassengerRequestData(PassengerCategory.ADULT)), "CAD", locale).blockingGet()
        // The summary fetched from the API is what the store receives. The only change is that the
        // single passenger gets names, an e-mail and the main-passenger mark.
        val cart = carts.fetchCartSummary(id, locale).blockingGet()
        store.cart = cart.copy(passengers = cart.passengers.map { it.copy(firstName = "Ana", lastName = "Roy", email = "ana@example.com", isMainPassenger = true) })
        screen.made<InitializePaymentSessionUseCase>("initializePaymentSessionUseCase").execute(null).blockingGet()
        // Acceptance is turned on just before the token payment, whose blockingGet returns the
        // purchase's id and uuid.
        LocalApiServer.setPaymentsAccepted(true)
        return screen.made<ProcessPaymentUseCase>("processPaymentUseCase").execute(ProcessPaymentUseCase.PaymentRequest.SpreedlyPayment("tok")).blockingGet()
    }

    @Test
    fun paidPurchaseShownWithItsTicketsThenItsTripDetails() {
        val paid = book()
        // What checkout does once the purchase completes, before it opens the confirmation.
        screen.single<PurchaseManager>("s0").getPurchase(paid.purchaseId, paid.purchaseUUID).blockingGet()
        val vm = screen.vm(ConfirmationViewModel::class.java)
        // The view model is given the same e-mail that book put on the passenger.
        vm.loadCachedPurchase(paid.purchaseId, "ana@example.com")
        waitFor { vm.viewState.value is ViewState.UpdatedTicketStateToSuccess }
        val shown = vm.viewState.value as ViewState.UpdatedTicketStateToSuccess
        // The UI model holds the purchase id as a string, so the expected id is converted before
        // comparing.
        assertEquals(paid.purchaseId.toString() to "ana@example.com", shown.purchaseUIModel.let { it.purchaseId to it.userEmail })
        vm.onTripDetailsClicked()
        // The trip-details tap posts navigation for the same purchase id.
        assertEquals(NavigationEvent.NavigateToTripDetails(paid.purchaseId), vm.navigationEvents.value)
    }

    @Test
    fun purchaseMissingFromTheCacheShowsTheErrorWithTheEmail() {
        val vm = screen.vm(ConfirmationViewModel::class.java)
        // 424242L was never booked or looked up, so the view model's cache has no such purchase.
        vm.loadCachedPurchase(424242L, "ana@example.com")
        waitFor { vm.viewState.value != null }
        // The error state carries the e-mail it was given.
        assertEquals(ViewState.Error(false, "ana@example.com"), vm.viewState.value)
        vm.onTripDetailsClicked()
        // With no purchase loaded, the trip-details tap posts no navigation event.
        assertEquals(null, vm.navigationEvents.value)
    }
}
