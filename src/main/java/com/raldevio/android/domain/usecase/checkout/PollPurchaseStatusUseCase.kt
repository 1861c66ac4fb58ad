/*
 * Polls a purchase's status until the purchase leaves the processing step and passes an optional
 * caller check, then wraps the last status seen in a PurchaseInfo. The purchase id and UUID go
 * into a CartPurchaseResponse that is handed to the purchase API. The predicate cuts off the
 * resulting stream of status responses, the stream is reduced to its final item, and that item is
 * mapped with the same ids. Any error from the stream is logged with the purchase UUID before it
 * reaches the subscriber.
 */
package com.raldevio.android.domain.usecase.checkout

import app.logging.Logger
import app.search.CartPurchaseApi
import com.raldevio.android.api.network.models.CartPurchaseResponse
import com.raldevio.android.api.network.models.PurchaseStatusResponse
import com.raldevio.android.api.network.models.enums.PurchaseStep
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.PurchaseInfo
import usecase.SingleUseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

class PollPurchaseStatusUseCase(
    private val cartPurchaseRepository: CartPurchaseApi,
    private val logger: Logger,
) : SingleUseCase<PollPurchaseStatusUseCase.Parameters, PurchaseInfo>() {

    override fun execute(parameters: Parameters?): Single<PurchaseInfo> {
        return cartPurchaseRepository.toPurchaseInfo(
            CartPurchaseResponse(
                parameters!!.purchaseId,
                parameters.purchaseUUID
            ), 120000L
        ).doOnError {
            logger.logError(
                "PollPurchaseStatusUseCase",
                PollingPurchaseStatusFailedAfterRetries,
                "Reached max retries when polling purchase status for purchaseUuid %s",
                parameters.purchaseUUID
            )
        }
            .takeUntil(PurchaseStatusPredicate(parameters))
            .lastElement()
            .map(PurchaseInfoMapper(parameters))
            .toSingle()
    }

    data class Parameters(
        val purchaseId: Long,
        val purchaseUUID: String,
        /**
         * Allows for additional validation of the purchase step, beyond checking for a processing state.
         */
        val extraRequiredValidation: ((input: PurchaseStep?) -> Boolean)? = null
    )

    private class PurchaseStatusPredicate(private val parameters: Parameters) :
        Predicate<PurchaseStatusResponse> {

        override fun test(value: PurchaseStatusResponse): Boolean {
            return matches(value)
        }

        private fun matches(purchaseStatusResponse: PurchaseStatusResponse): Boolean {
            // The != false check treats a missing validator as passing. A non-processing step
            // stops polling unless the validator returns false; for example, a finished step that
            // the validator rejects keeps polling going.
            return purchaseStatusResponse.purchaseStep.isProcessing().not()
                    && (parameters.extraRequiredValidation?.invoke(purchaseStatusResponse.purchaseStep) != false)
        }
    }

    private class PurchaseInfoMapper(private val parameters: Parameters) :
        Function<PurchaseStatusResponse, PurchaseInfo> {

        override fun apply(purchaseStatusResponse: PurchaseStatusResponse): PurchaseInfo {
            return map(purchaseStatusResponse)
        }

        private fun map(purchaseStatusResponse: PurchaseStatusResponse): PurchaseInfo {
            return PurchaseInfo(
                parameters.purchaseId,
                parameters.purchaseUUID,
                purchaseStatusResponse
            )
        }
    }
}
