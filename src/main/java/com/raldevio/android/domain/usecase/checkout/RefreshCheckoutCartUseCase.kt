/*
 * Refreshes the stored checkout cart by first fetching the cart trip with the preferred currency
 * code, then fetching the cart with installments for the stored cart and locale. Depending on the
 * parameters, the fetched cart either replaces the stored one as it is or first takes data from
 * the stored cart. It is saved only on success.
 */
package com.raldevio.android.domain.usecase.checkout

import app.device.LocaleProvider
import app.prefs2.PreferencesStore
import app.search.CartStateStore
import app.search.CartTripApi
import com.raldevio.android.domain.models.Cart
import usecase.SingleUseCase
import com.raldevio.android.domain.usecase.checkout.exceptions.CartMissingFromCheckoutRepositoryException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class RefreshCheckoutCartUseCase(
    private val cartRepository: CartTripApi,
    private val checkoutRepository: CartStateStore,
    private val localeProvider: LocaleProvider,
    private val appPreferences: PreferencesStore
) : SingleUseCase<RefreshCheckoutCartUseCase.Parameters, Cart>() {

    override fun execute(parameters: Parameters?): Single<Cart> {
        val currentCart = checkoutRepository.cart
        if (currentCart == null) {
            return Single.error(CartMissingFromCheckoutRepositoryException())
        }
        return cartRepository.fetchCartTrip(currentCart.id, appPreferences.currency.code)
            .flatMap { cartRepository.fetchCartWithInstallments(currentCart, localeProvider.locale) }
            .map(MergeCartMapper(parameters, currentCart))
            .doOnSuccess { checkoutRepository.setCart(it) }
    }

    data class Parameters(val shouldKeepCurrentCartData: Boolean)

    private class MergeCartMapper(
        private val parameters: Parameters?,
        private val cart: Cart
    ) :
        Function<Cart, Cart> {

        override fun apply(serverCart: Cart): Cart {
            return mergeCart(serverCart)
        }

        private fun mergeCart(serverCart: Cart): Cart {
            // parameters is nullable here. A null one reaches this !! only after both calls have
            // run, and it surfaces as a NullPointerException error on the Single.
            return if (parameters!!.shouldKeepCurrentCartData) {
                serverCart.withDataFromCurrentCart(cart)
            } else {
                serverCart
            }
        }
    }
}
