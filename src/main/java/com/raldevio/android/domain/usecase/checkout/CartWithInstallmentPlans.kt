/*
 * Maps a list of installment plans onto a copy of the given cart with availableInstallmentPlans
 * replaced, so an empty list gives a cart with no plans.
 */
package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.InstallmentPlanOption as InstallmentPlan
import com.raldevio.android.domain.models.InstallmentPlanOption
import io.reactivex.rxjava3.functions.Function

class CartWithInstallmentPlans(private val cart: Cart) : Function<List<InstallmentPlanOption>, Cart> {
    override fun apply(plans: List<InstallmentPlanOption>): Cart = cart.copy(availableInstallmentPlans = plans)
}
