package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.domain.models.InstallmentPlan
import uj.q_2
import uj.u_2
import app.functional.h_2

/**
 * Falls back to an empty list of installment plans when fetching them fails.
 */
internal object EmptyInstallmentPlansOnError : h_2<Throwable, u_2<List<InstallmentPlan>>> {
    /**
     * Any error, including a network failure, gives an empty plan list, so the cart fetch still
     * succeeds.
     */
    override fun apply(it: Throwable): u_2<List<InstallmentPlan>> = q_2.E(emptyList())
}
