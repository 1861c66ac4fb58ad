package com.raldevio.android.domain.usecase.checkout

import app.device.LocaleProvider
import app.prefs2.PreferencesStore
import app.search.CartStateStore
import app.search.CartTripApi
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.usecase.SingleUseCase
import com.raldevio.android.domain.usecase.checkout.exceptions.CartMissingFromCheckoutRepositoryException
import uj.q_2
import app.functional.h_2

class RefreshCheckoutCartUseCase(
    private val cartRepository: CartTripApi,
    private val checkoutRepository: CartStateStore,
    private val localeProvider: LocaleProvider,
    private val appPreferences: PreferencesStore
) : SingleUseCase<RefreshCheckoutCartUseCase.Parameters, Cart>() {

    /**
     * Fails with CartMissingFromCheckoutRepositoryException when no cart is stored, before any
     * network call is made.
     */
    override fun execute(parameters: Parameters?): q_2<Cart> {
        val currentCart = checkoutRepository.cart
        if (currentCart == null) {
            return q_2.v(CartMissingFromCheckoutRepositoryException())
        }
        // The trip is fetched first, then the cart with installments is loaded; the merged result
        // replaces the stored cart.
        return cartRepository.fetchCartTrip(currentCart.id, appPreferences.currency.code)
            .x { fetchCartWithInstallments(cartRepository, currentCart, localeProvider.locale) }
            .F(MergeCartMapper(parameters, currentCart))
            .t { checkoutRepository.setCart(it) }
    }

    data class Parameters(val shouldKeepCurrentCartData: Boolean)

    private class MergeCartMapper(
        private val parameters: Parameters?,
        private val cart: Cart
    ) :
        h_2<Cart, Cart> {

        override fun apply(serverCart: Cart): Cart {
            return mergeCart(serverCart)
        }

        private fun mergeCart(serverCart: Cart): Cart {
            // Parameters must be non-null at this point. When true, data from the current cart is
            // carried onto the server cart; otherwise the server cart is taken as is.
            return if (parameters!!.shouldKeepCurrentCartData) {
                serverCart.withDataFromCurrentCart(cart)
            } else {
                serverCart
            }
        }
    }
}
