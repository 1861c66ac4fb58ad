/*
 * Runs a payment purchase in two steps: a price-change confirmation, whose result supplies the
 * purchase id and UUID, then status polling for that purchase. The final PurchaseInfo is then
 * saved to the checkout store. Nothing is stored if either step fails.
 */
package com.raldevio.android.domain.usecase.checkout

import app.search.CartStateStore
import com.raldevio.android.api.network.models.udm.PurchaseCartPaymentRequestData
import com.raldevio.android.domain.models.PurchaseInfo
import usecase.SingleUseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

class PurchaseCartPaymentUseCase(
    private val checkoutRepository: CartStateStore,
    private val confirmPriceChangeUseCase: ConfirmPriceChangeUseCase,
    private val pollPurchaseStatusUseCase: PollPurchaseStatusUseCase,
) : SingleUseCase<PurchaseCartPaymentUseCase.Parameters, PurchaseInfo>() {

    override fun execute(parameters: Parameters?): Single<PurchaseInfo> {
        // The payment itself may be null, but parameters may not: !! throws from execute rather
        // than as an error on the Single.
        return confirmPriceChangeUseCase.confirmPriceChange(ConfirmPriceChangeUseCase.Parameters(parameters!!.payment))
            .flatMap {
                pollPurchaseStatusUseCase.execute(
                    PollPurchaseStatusUseCase.Parameters(
                        it.purchaseId,
                        it.purchaseUuid
                    )
                )
            }
            .doOnSuccess(SavePurchaseInfoConsumer(checkoutRepository))
    }

    data class Parameters(val payment: PurchaseCartPaymentRequestData?)

    private class SavePurchaseInfoConsumer(private val checkoutRepository: CartStateStore) :
        Consumer<PurchaseInfo> {

        override fun accept(param: PurchaseInfo) {
            checkoutRepository.setPurchaseInfo(param)
        }
    }
}
