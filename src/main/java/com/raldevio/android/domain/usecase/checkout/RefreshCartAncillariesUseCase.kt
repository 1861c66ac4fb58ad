/*
 * Refreshes the stored checkout cart. It fetches a cart summary by the stored cart's id and
 * locale, fetches installment plans for that summary, and builds a cart that takes most of its
 * data from the summary but keeps parts of the old cart. The result replaces the stored cart only
 * on success.
 */
package com.raldevio.android.domain.usecase.checkout

import app.device.LocaleProvider
import app.search.CartStateStore
import app.search.CartTripApi
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.InstallmentPlanOption as InstallmentPlan
import com.raldevio.android.domain.models.InstallmentPlanOption
import usecase.SingleUseCase
import com.raldevio.android.domain.usecase.checkout.exceptions.CartMissingFromCheckoutRepositoryException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class RefreshCartAncillariesUseCase(
    private val cartRepository: CartTripApi,
    private val checkoutRepository: CartStateStore,
    private val localeProvider: LocaleProvider
) :
    SingleUseCase<Void, Cart>() {

    override fun execute(parameters: Void?): Single<Cart> {
        val currentCart = checkoutRepository.cart
        if (currentCart == null) {
            return Single.error(CartMissingFromCheckoutRepositoryException())
        }
        return cartRepository.fetchCartSummary(currentCart.id, localeProvider.locale)
            .flatMap { cartRepository.fetchInstallmentPlans(it).map(InstallmentPlansMapper(it, currentCart)) }
            .doOnSuccess { checkoutRepository.setCart(it) }
    }

    private class InstallmentPlansMapper(
        private val newCart: Cart,
        private val oldCart: Cart
    ) :
        Function<List<InstallmentPlanOption>, Cart> {

        override fun apply(installmentPlans: List<InstallmentPlanOption>): Cart {
            return mergeInstallmentPlans(installmentPlans)
        }

        private fun mergeInstallmentPlans(installmentPlans: List<InstallmentPlanOption>): Cart {
            // Passengers and the available part of ancillaries come from the old cart, the plans
            // come from the second call, and all other fields come from the summary.
            return newCart.copy(
                passengers = oldCart.passengers,
                ancillaries = newCart.ancillaries.copy(available = oldCart.ancillaries.available),
                availableInstallmentPlans = installmentPlans
            )
        }
    }
}
