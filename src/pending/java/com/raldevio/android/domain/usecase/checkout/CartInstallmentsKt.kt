package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.InstallmentPlan
import java.util.Locale
import app.search.CartTripApi
import uj.q_2

/**
 * Providers without installment support give an empty list without a network call; fetch errors
 * also give an empty list.
 */
fun CartTripApi.fetchInstallmentPlans(cart: Cart): q_2<List<InstallmentPlan>> =
    if (!cart.paymentProvider.installmentsSupported) {
        q_2.E(emptyList())
    } else {
        fetchCartPrice(cartId = cart.id, billingCurrency = cart.billingCurrency)
            .K(EmptyInstallmentPlansOnError)
    }

/**
 * Plans are fetched for the fresh cart, since its provider may differ from the cached one.
 */
fun CartTripApi.fetchCartWithInstallments(cart: Cart, locale: Locale): q_2<Cart> =
    fetchCartSummary(cart.id, locale).x { freshCart: Cart ->
        fetchInstallmentPlans(freshCart).F(CartWithInstallmentPlans(freshCart))
    }
