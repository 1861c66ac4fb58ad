/*
 * Adds an ancillary item to the checkout cart with addCartItem, then fetches installment plans for
 * the returned cart and copies them onto it. When requested, fields from the previously stored
 * cart are merged in before the final cart replaces the one in checkoutRepository. An error from
 * either request skips the store write.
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

class AncillaryCartUpdate(
    private val cartRepository: CartTripApi,
    private val checkoutRepository: CartStateStore,
    private val appPreferences: PreferencesStore,
    private val localeProvider: LocaleProvider,
) : SingleUseCase<AncillaryCartUpdate.Parameters?, Cart>() {
    override fun execute(parameters: Parameters?): Single<Cart> {
        val currentCart: Cart? = checkoutRepository.cart
        // The missing-cart check runs first, so a call with no stored cart and null parameters
        // reports the missing cart rather than the null parameters.
        currentCart ?: return Single.error(CartMissingFromCheckoutRepositoryException())

        return if (parameters == null) {
            Single.error(IllegalArgumentException("Parameters cannot be null"))
        } else {
            // The currency code and locale are read here, when execute runs, not when the returned
            // Single is subscribed.
            cartRepository.addCartItem(currentCart.id, parameters.ancillaryId, appPreferences.currency.code, localeProvider.locale)
                .flatMap { cart ->
                    // Attach the installment plans available for the updated cart
                    return@flatMap cartRepository.fetchInstallmentPlans(cart)
                        .map { installmentPlans -> cart.copy(availableInstallmentPlans = installmentPlans) }
                }
                .map { cart ->
                    if (parameters.shouldKeepCurrentCartData) {
                        cart.withDataFromCurrentCart(currentCart = currentCart)
                    } else {
                        cart
                    }
                }
                .doOnSuccess {
                    checkoutRepository.cart = it
                }
        }
    }

    data class Parameters(
        val ancillaryId: String,
        val shouldKeepCurrentCartData: Boolean,
    )
}
