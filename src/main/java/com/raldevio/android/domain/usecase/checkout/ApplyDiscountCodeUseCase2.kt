/*
 * Applies a discount code to the cart held in the checkout store. It confirms the cart trip with
 * the code, fetches the cart again with installments, and can keep the current cart's data on the
 * fetched copy. The result is then written back to the store. The stored cart is read once per
 * execute call and is replaced only on success.
 */
package com.raldevio.android.domain.usecase.checkout

import app.device.LocaleProvider
import app.search.CartStateStore
import app.search.CartTripApi
import com.raldevio.android.domain.models.Cart
import usecase.SingleUseCase
import com.raldevio.android.domain.usecase.checkout.exceptions.CartMissingFromCheckoutRepositoryException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Apply discount code to cart.
 */
class ApplyDiscountCodeUseCase2(
    private val cartRepository: CartTripApi,
    private val checkoutRepository: CartStateStore,
    private val localeProvider: LocaleProvider
) : SingleUseCase<ApplyDiscountCodeUseCase2.Parameters, Cart>() {

    override fun execute(parameters: Parameters?): Single<Cart> {
        val currentCart = checkoutRepository.cart
        // Without a stored cart there is no cart id, so the Single fails before any network call
        // is made.
        if (currentCart == null) {
            return Single.error(CartMissingFromCheckoutRepositoryException())
        }

        // The refetch is subscribed only after the confirmation completes. A null parameters
        // throws here from execute itself, not as an error on the Single.
        return cartRepository.confirmCartTrip(currentCart.id, parameters!!.discountCode)
            .andThen(cartRepository.fetchCartWithInstallments(currentCart, localeProvider.locale))
            .map(KeepCurrentCartMapper(parameters, currentCart))
            .doOnSuccess {
                checkoutRepository.setCart(it)
            }
    }

    data class Parameters(
        val discountCode: String,
        val shouldKeepCurrentCartData: Boolean = true
    )

    private class KeepCurrentCartMapper(
        private val parameters: Parameters,
        private val currentCart: Cart
    ) :
        Function<Cart, Cart> {

        override fun apply(serverCart: Cart): Cart {
            return mergeCart(serverCart)
        }

        private fun mergeCart(serverCart: Cart): Cart {
            return if (parameters.shouldKeepCurrentCartData) {
                serverCart.withDataFromCurrentCart(currentCart)
            } else {
                serverCart
            }
        }
    }

}
