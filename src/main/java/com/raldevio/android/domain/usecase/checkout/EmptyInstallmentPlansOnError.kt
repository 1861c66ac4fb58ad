package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.domain.models.InstallmentPlanOption as InstallmentPlan
import com.raldevio.android.domain.models.InstallmentPlanOption
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Falls back to an empty list of installment plans when fetching them fails.
 */
internal object EmptyInstallmentPlansOnError : Function<Throwable, SingleSource<List<InstallmentPlanOption>>> {
    /**
     * Any error, including a network failure, gives an empty plan list, so the cart fetch still
     * succeeds.
     */
    override fun apply(it: Throwable): SingleSource<List<InstallmentPlanOption>> = Single.just(emptyList())
}
