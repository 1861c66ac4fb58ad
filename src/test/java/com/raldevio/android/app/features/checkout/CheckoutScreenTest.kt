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
    private val store by lazy { screen.single<CartStateStore>("P0") }

    @After
    fun reset() = resetProcess()

    /** A cart for one adult on a trip a week ahead, opened in checkout as its screen opens it. */
    private fun checkout(): String {
        val trip = "r1_0_2_" + LocalDate.now(ZoneId.of("America/Toronto")).plusDays(7).format(DateTimeFormatter.BASIC_ISO_DATE)
        val id = api.field(api.call("POST", "carts", """{"user_currency":"CAD"}"""), "id")
        api.call("POST", "carts/$id/trips", """{"trip_id":"$trip","passengers":[{"id":"1","category":"adult"}]}""")
        screen.vm(CheckoutViewModel::class.java).initializeCheckout(id, true)
        waitFor { store.cart != null }
        return id
    }

    private fun total(cart: String) = api.field(api.call("GET", "carts/$cart"), "total").toLong()

    @Test
    fun addOnIsAddedAndRemovedByItsClicks() {
        val addons = screen.vm(CheckoutTravelAddonsViewModel::class.java).ancillaryAdapter
        val id = checkout()
        waitFor { addons.viewState.value is CheckoutTravelAddonsViewModel.ViewState.Loaded }
        val before = total(id)
        val cfar = store.cart!!.ancillaries.available.single()
        addons.onAncillaryClicked(cfar.id)
        waitFor { store.cart!!.ancillaries.selectedIds == listOf(cfar.id) }
        assertEquals(before + cfar.price.amount, total(id))
        addons.onAncillaryClicked(cfar.id)
        waitFor { store.cart!!.ancillaries.selectedIds.isEmpty() }
        assertEquals(before, total(id))
    }

    @Test
    fun creditsRefusedToAGuestShowAnError() {
        val charges = screen.vm(CheckoutChargesViewModel::class.java).viewState
        checkout()
        val actions = mutableListOf<CheckoutChargesActions>()
        charges.actions.observeForever { actions += it }
        charges.onRedeemCreditsClicked()
        waitFor { actions.isNotEmpty() }
        assertTrue(actions.single() is CheckoutChargesActions.ShowError)
        assertEquals(0L to true, store.cart!!.charges.creditsRedeemed to charges.isPaymentButtonEnabledState.value)
    }
}
