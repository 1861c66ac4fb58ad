/*
 * Drives the checkout add-ons and charges view models that the program's component builds, on
 * carts made through the raw API and loaded by CheckoutViewModel.initializeCheckout. Every check
 * waits, because loading and clicks finish asynchronously: first for the shared cart store to
 * change, then it compares the store with the server's cart total. One local server serves the
 * whole class, while each test ends with the token cleared and the process reset, so a later test
 * starts as a guest.
 */
package com.raldevio.android.app.features.checkout

import app.search.CartStateStore
import com.raldevio.android.app.features.checkout.CheckoutChargesViewModel.CheckoutChargesActions
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Api
import testing.Screen
import testing.resetProcess
import testing.startLocalApi
import testing.waitFor

/** The checkout screen's add-ons and charges models as the program's component builds them, on a cart checkout loads from the local API. */
@RunWith(RobolectricTestRunner::class)
class CheckoutScreenTest {
    companion object {
        lateinit var api: Api
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
    }

    private val screen = Screen()
    /**
     * Looked up lazily, so the first test that uses it reads the store from the Screen built for
     * that test.
     */
    private val store by lazy { screen.single<CartStateStore>("P0") }

    @After
    fun reset() {
        api.token = null
        resetProcess()
    }

    private val trip = "r1_0_2_" + LocalDate.now(ZoneId.of("America/Toronto")).plusDays(7).format(DateTimeFormatter.BASIC_ISO_DATE)

    /** A cart for one adult on a trip a week ahead, opened in checkout as its screen opens it. */
    private fun checkout(): String {
        // The cart is made straight through the API, not through the app, so only
        // initializeCheckout belongs to the code under test.
        val id = api.field(api.call("POST", "carts", """{"user_currency":"CAD"}"""), "id")
        api.call("POST", "carts/$id/trips", """{"trip_id":"$trip","passengers":[{"id":"1","category":"adult"}]}""")
        // Loading is asynchronous; the wait below lasts until the store holds this very cart,
        // because an earlier cart may still be there.
        screen.vm(CheckoutViewModel::class.java).initializeCheckout(id, true)
        waitFor { store.cart?.id == id }
        return id
    }

    /**
     * The server's own total, read apart from the store so the two can be compared.
     */
    private fun total(cart: String) = api.field(api.call("GET", "carts/$cart"), "total").toLong()

    @Test
    fun addOnIsAddedAndRemovedByItsClicks() {
        // Taken before checkout() so the adapter already observes the cart as it loads.
        val addons = screen.vm(CheckoutTravelAddonsViewModel::class.java).ancillaryAdapter
        val id = checkout()
        waitFor { addons.viewState.value is CheckoutTravelAddonsViewModel.ViewState.Loaded }
        val before = total(id)
        // single() requires that the cart offers exactly one add-on.
        val cfar = store.cart!!.ancillaries.available.single()
        addons.onAncillaryClicked(cfar.id)
        waitFor { store.cart!!.ancillaries.selectedIds == listOf(cfar.id) }
        // Example: a 5000 total with a 700 add-on must read 5700 on the server once the add-on is
        // selected.
        assertEquals(before + cfar.price.amount, total(id))
        addons.onAncillaryClicked(cfar.id)
        waitFor { store.cart!!.ancillaries.selectedIds.isEmpty() }
        assertEquals(before, total(id))
    }

    @Test
    fun creditsRedeemedGivenBackAndARefusalShown() {
        val charges = screen.vm(CheckoutChargesViewModel::class.java).viewState
        val actions = mutableListOf<CheckoutChargesActions>()
        charges.actions.observeForever { actions += it }
        // A guest has no credits: the server refuses them and the screen says so.
        checkout()
        // The guest's cart is the first checkout(); its redeem request must end in a single
        // ShowError action.
        charges.onRedeemCreditsClicked()
        waitFor { actions.isNotEmpty() }
        assertTrue(actions.single() is CheckoutChargesActions.ShowError)
        // After the refusal nothing is redeemed and the payment button stays enabled.
        assertEquals(0L to true, store.cart!!.charges.creditsRedeemed to charges.isPaymentButtonEnabledState.value)
        // A signed-in user's credits (the cashback of a booked trip) come off the cart's total and go back on it.
        api.signUp("credits@example.com")
        // Booking a trip gives the new user credits, which a cart made after signing in can
        // redeem.
        api.book(trip)
        screen.signIn("credits@example.com")
        val id = checkout()
        val before = total(id)
        charges.onRedeemCreditsClicked()
        // Waits for both the redeemed amount and the re-enabled button, since the button's state
        // can change after the store updates.
        waitFor { store.cart!!.charges.creditsRedeemed > 0 && charges.isPaymentButtonEnabledState.value }
        val credits = store.cart!!.charges.creditsRedeemed
        // Example: a 5000 total and 300 in credits must read 4700 both in the store and on the
        // server.
        assertEquals(listOf(before - credits, before - credits), listOf(store.cart!!.charges.total, total(id)))
        charges.onUnRedeemCreditsClicked()
        waitFor { store.cart!!.charges.creditsRedeemed == 0L }
        assertEquals(listOf(before, before), listOf(store.cart!!.charges.total, total(id)))
        // The guest's refusal is still the only action, so redeeming and giving credits back
        // raised no messages.
        assertEquals(1, actions.size)
    }
}
