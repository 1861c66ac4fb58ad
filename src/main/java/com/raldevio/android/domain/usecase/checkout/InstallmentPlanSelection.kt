/*
 * Switches the checkout cart to the installment plan named in the parameters, then reloads the
 * cart summary and saves it in checkoutRepository, completing without a value. When the cart
 * already has a selected plan, addTripToCart runs with that plan before anything else. The refresh
 * with the new plan id is skipped when the no-installments id is chosen.
 */
package com.raldevio.android.domain.usecase.checkout

import app.device.LocaleProvider
import app.search.CartStateStore
import app.search.CartTripApi
import com.raldevio.android.domain.models.Cart
import usecase.CompletableUseCase
import com.raldevio.android.domain.usecase.checkout.exceptions.CartMissingFromCheckoutRepositoryException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class InstallmentPlanSelection(
    private val cartRepository: CartTripApi,
    private val checkoutRepository: CartStateStore,
    private val localeProvider: LocaleProvider,
) : CompletableUseCase<InstallmentPlanSelection.Parameters?>() {
    override fun execute(parameters: Parameters?): Completable {
        val currentCart: Cart? = checkoutRepository.cart
        currentCart ?: return Completable.error(CartMissingFromCheckoutRepositoryException())

        // Unlike the refresh below, this call is not wrapped in defer, so addTripToCart is invoked
        // as soon as execute runs.
        val baseCompletable = currentCart.selectedInstallmentPlanId?.let {
            cartRepository.addTripToCart(currentCart.id, it)
        }

        // Choosing "no installments" with no plan selected leaves the cart untouched
        val updateCompletable = if (parameters!!.planId != "android_app_no_installments") {
            Completable.defer { cartRepository.refreshCart(currentCart.id, parameters.planId) }.let {
                // andThen runs the existing-plan call first and the refresh only after it completes;
                // with no existing plan, only the refresh runs.
                baseCompletable?.andThen(it) ?: it
            }
        } else {
            baseCompletable ?: return Completable.complete()
        }

        // Example: selected plan A and new id B give addTripToCart(id, A), then refreshCart(id,
        // B), then fetchCartSummary. The no-installments id with plan A gives only
        // addTripToCart(id, A) before the summary.
        return updateCompletable
            .andThen(Single.defer { cartRepository.fetchCartSummary(currentCart.id, localeProvider.locale) })
            .map { cart ->
                if (parameters.shouldKeepCurrentCartData) {
                    cart.withDataFromCurrentCart(currentCart = currentCart, includeInstallments = true)
                } else {
                    cart
                }
            }
            .doOnSuccess {
                checkoutRepository.cart = it
            }
            .ignoreElement()
    }

    /**
     * shouldKeepCurrentCartData defaults to true, so callers that pass only a plan id get the old
     * cart's data merged in.
     */
    data class Parameters(
        val planId: String,
        val shouldKeepCurrentCartData: Boolean = true,
    )
}
