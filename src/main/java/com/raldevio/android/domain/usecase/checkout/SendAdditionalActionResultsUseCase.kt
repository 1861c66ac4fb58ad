/*
 * Continues a purchase after an additional payment action such as 3DS, using the purchase response
 * and status in the checkout store. It submits the action results and then polls the purchase
 * status, or only polls when the stored step is REDIRECT. The polled PurchaseInfo is saved back to
 * the store in both cases. A purchase response must already be stored, as ProcessPaymentUseCase
 * does.
 */
package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.api.network.models.ActionResultsRequestData
import com.raldevio.android.api.network.models.CartPurchaseResponse
import com.raldevio.android.api.network.models.enums.PurchaseStep
import com.raldevio.android.domain.models.PurchaseInfo
import org.json.JSONObject
import app.search.CartPurchaseApi
import app.search.CartStateStore
import io.reactivex.rxjava3.core.Single
import usecase.SingleUseCase

class SendAdditionalActionResultsUseCase(
    private val checkoutRepository: CartStateStore,
    private val cartPurchaseRepository: CartPurchaseApi,
    private val pollPurchaseStatusUseCase: PollPurchaseStatusUseCase
) : SingleUseCase<SendAdditionalActionResultsUseCase.Parameters, PurchaseInfo>() {
    /**
     * Returned when either the stored purchase response or the stored purchase status is missing.
     */
    object No3DSDataExpected : Throwable("There is no pending 3DS payment session available.")

    data class Parameters(
        val actionComponentDataDetails: JSONObject
    )

    fun processActionResults(actionParameters: Parameters?): Single<PurchaseInfo> {
        val purchaseResponse = checkoutRepository.purchaseResponse ?: return Single.error(No3DSDataExpected)
        val purchaseStatus = checkoutRepository.purchaseStatus ?: return Single.error(No3DSDataExpected)

        // At the redirect step the action results are not sent; only the purchase status is polled.
        val isErroneousRedirectCallback = purchaseStatus.purchaseStep == PurchaseStep.REDIRECT

        /**
         * In the REDIRECT branch actionParameters is never read and may be null; in the other
         * branch it must be non-null.
         */
        return (if (isErroneousRedirectCallback) {
            pollPurchase(purchaseResponse)
        } else {
            // ActionResultsErrorHandler turns error code 224 into completion, so polling still
            // runs, while other errors end the Single without polling. andThen subscribes to
            // polling only after the submission completes.
            cartPurchaseRepository.submitActionResults(
                purchaseResponse.purchaseId,
                purchaseResponse.purchaseUuid,
                ActionResultsRequestData(actionParameters!!.actionComponentDataDetails)
            ).onErrorResumeNext(ActionResultsErrorHandler).andThen(pollPurchase(purchaseResponse))
        }).doOnSuccess(SendAdditionalPurchaseInfoConsumer(checkoutRepository))
    }

    private fun pollPurchase(response: CartPurchaseResponse): Single<PurchaseInfo> =
        pollPurchaseStatusUseCase.execute(
            PollPurchaseStatusUseCase.Parameters(
                response.purchaseId,
                response.purchaseUuid
            )
        )

    override fun execute(parameters: Parameters?): Single<PurchaseInfo> = processActionResults(parameters)

}
