/*
 * Adds an ancillary to the checkout cart through addCartPassenger, attaches the installment plans
 * fetched for the returned cart, and when asked carries over data from the cart held before the
 * call. The result is then saved back into checkoutRepository. The stored cart is read once when
 * execute runs. It is written only when the whole chain succeeds, so a failed request leaves the
 * stored cart as it was.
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

class AncillaryCartReplacement(
    private val cartRepository: CartTripApi,
    private val checkoutRepository: CartStateStore,
    private val appPreferences: PreferencesStore,
    private val localeProvider: LocaleProvider,
) : SingleUseCase<AncillaryCartReplacement.Parameters?, Cart>() {
    override fun execute(parameters: Parameters?): Single<Cart> {
        val currentCart: Cart? = checkoutRepository.cart
        // A missing stored cart ends the use case with an error before any request is built.
        currentCart ?: return Single.error(CartMissingFromCheckoutRepositoryException())
        val cartId = currentCart.id

        return cartRepository.addCartPassenger(cartId, parameters!!.ancillaryId, appPreferences.currency.code, localeProvider.locale)
            .flatMap { updatedCart ->
                // Attach the installment plans available for the updated cart
                cartRepository.fetchInstallmentPlans(updatedCart)
                    .map { installmentPlans -> updatedCart.copy(availableInstallmentPlans = installmentPlans) }
            }
            .map { cart ->
                if (parameters.shouldKeepCurrentCartData) {
                    cart.withDataFromCurrentCart(currentCart = currentCart)
                } else {
                    cart
                }
            }
            .doOnSuccess {
                // Writing here, after the merge, keeps the intermediate cart that has no
                // installment plans out of the store.
                checkoutRepository.cart = it
            }
    }

    data class Parameters(
        val ancillaryId: String,
        val shouldKeepCurrentCartData: Boolean,
    )
}
