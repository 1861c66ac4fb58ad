/*
 * Refetches a cart summary and attaches installment plans, which become an empty list when the
 * provider lacks installments or the price request fails.
 */
package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.InstallmentPlanOption as InstallmentPlan
import com.raldevio.android.domain.models.InstallmentPlanOption
import java.util.Locale
import app.search.CartTripApi
import io.reactivex.rxjava3.core.Single

fun CartTripApi.fetchInstallmentPlans(cart: Cart): Single<List<InstallmentPlanOption>> =
    if (!cart.paymentProvider.installmentsSupported) {
        Single.just(emptyList())
    } else {
        fetchCartPrice(cart.id, cart.billingCurrency)
            .onErrorResumeNext(EmptyInstallmentPlansOnError)
    }

/**
 * Support is checked on the freshly fetched cart, and errors from fetchCartSummary are not caught.
 */
fun CartTripApi.fetchCartWithInstallments(cart: Cart, locale: Locale): Single<Cart> =
    fetchCartSummary(cart.id, locale).flatMap { freshCart: Cart ->
        fetchInstallmentPlans(freshCart).map(CartWithInstallmentPlans(freshCart))
    }
