/*
 * Applies a discount code to the cart held in the checkout store, then refetches that cart with
 * its installment plans, optionally merges in local data through CartMerger, and saves the result
 * back to the store. The stored cart is read when applyDiscountCode is called, not on
 * subscription.
 */
package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.usecase.checkout.exceptions.CartMissingFromCheckoutRepositoryException
import app.device.LocaleProvider
import app.search.CartStateStore
import app.search.CartTripApi
import io.reactivex.rxjava3.core.Single
import usecase.SingleUseCase
import io.reactivex.rxjava3.functions.Consumer

class ApplyDiscountCodeUseCase(
    private val cartRepository: CartTripApi,
    private val checkoutRepository: CartStateStore,
    private val localeProvider: LocaleProvider
) : SingleUseCase<ApplyDiscountCodeUseCase.Parameters, Cart>() {
    data class Parameters(val discountCode: String, val shouldKeepCurrentCartData: Boolean = true)

    fun applyDiscountCode(parameters: Parameters?): Single<Cart> {
        /**
         * With no stored cart, no request is made and the error comes through the returned Single.
         */
        val cart = checkoutRepository.cart ?: return Single.error<Cart>(CartMissingFromCheckoutRepositoryException())
        /**
         * The refetch runs via andThen only after the code is accepted; parameters must be
         * non-null.
         */
        return cartRepository.applyDiscountCode(cart.id, parameters!!.discountCode)
            .andThen(cartRepository.fetchCartWithInstallments(cart, localeProvider.locale))
            .map(CartMerger(parameters, cart)).doOnSuccess(object : Consumer<Cart> {
                override fun accept(value: Cart) {
                    checkoutRepository.setCart(value)
                }

            })
    }

    override fun execute(parameters: Parameters?): Single<Cart> = applyDiscountCode(parameters)

}
