/*
 * Cancels a pending purchase by calling completeCart with the purchase id and uuid from the
 * checkout store, and the result never fails: with no stored response it completes at once, and
 * request errors are logged and then dropped.
 */
package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.api.network.models.CartPurchaseResponse
import com.raldevio.android.core.logging.logError
import app.logging.Logger
import app.search.CartPurchaseApi
import app.search.CartStateStore
import io.reactivex.rxjava3.core.Completable
import usecase.CompletableUseCase

class CancelPendingPaymentUseCase(
    private val checkoutRepository: CartStateStore,
    private val cartPurchaseRepository: CartPurchaseApi,
    private val logger: Logger
) : CompletableUseCase<Void?>() {
    fun cancelPayment(v: Void?): Completable {
        val response: CartPurchaseResponse? = checkoutRepository.purchaseResponse
        // The response is read at call time, so one stored after this call is not seen by the
        // returned Completable.
        return if (response == null) Completable.complete() else cartPurchaseRepository.completeCart(
                response.purchaseId,
            response.purchaseUuid
        ).doOnError(
            {
                logger.logError(
                    TAG,
                    it,
                    "Error cancelling payment for purchaseId: ${response.purchaseId}"
                )
            }).onErrorComplete()
    }

    /**
     * The parameter is ignored.
     */
    override fun execute(parameters: Void?): Completable = cancelPayment(parameters)

    private companion object {
        const val TAG = "CancelPendingPaymentUseCase"
    }
}
