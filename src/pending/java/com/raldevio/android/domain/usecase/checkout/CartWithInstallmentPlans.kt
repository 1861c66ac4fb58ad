package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.InstallmentPlan
import app.functional.h_2

/**
 * Returns a copy of the cart with its plans replaced by the fetched list.
 */
class CartWithInstallmentPlans(private val cart: Cart) : h_2<List<InstallmentPlan>, Cart> {
    override fun apply(plans: List<InstallmentPlan>): Cart = cart.copy(plans = plans)
}
