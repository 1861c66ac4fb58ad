/*
 * Clears the stored checkout cart on the server and reloads it together with its installments. It
 * optionally merges in data from the cart held before, then saves the reloaded cart in
 * checkoutRepository.
 */
package com.raldevio.android.domain.usecase.checkout

import app.device.LocaleProvider
import app.search.CartStateStore
import app.search.CartTripApi
import com.raldevio.android.domain.models.Cart
import usecase.SingleUseCase
import com.raldevio.android.domain.usecase.checkout.exceptions.CartMissingFromCheckoutRepositoryException
import io.reactivex.rxjava3.core.Single

class CheckoutCartReset(
    private val cartRepository: CartTripApi,
    private val checkoutRepository: CartStateStore,
    private val localeProvider: LocaleProvider,
) : SingleUseCase<CheckoutCartReset.Parameters?, Cart>() {
    override fun execute(parameters: Parameters?): Single<Cart> {
        val currentCart: Cart? = checkoutRepository.cart
        currentCart ?: return Single.error(CartMissingFromCheckoutRepositoryException())

        // andThen subscribes to the reload only after clearCart completes, so a failed clear means
        // no reload and an unchanged stored cart. The reload Single is built from the old cart
        // during execute, before the clear has run.
        return cartRepository.clearCart(currentCart.id)
            .andThen(cartRepository.fetchCartWithInstallments(currentCart, localeProvider.locale))
            .map { cart ->
                if (parameters!!.shouldKeepCurrentCartData) {
                    cart.withDataFromCurrentCart(currentCart = currentCart)
                } else {
                    cart
                }
            }
            .doOnSuccess {
                checkoutRepository.cart = it
            }
    }

    data class Parameters(
        val shouldKeepCurrentCartData: Boolean,
    )
}
