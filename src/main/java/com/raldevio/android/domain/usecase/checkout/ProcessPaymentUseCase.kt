/*
 * Starts a purchase for the cart cached in the checkout store. It turns each payment request
 * variant into provider-specific request data, stores that data and sends the purchase. It then
 * stores the purchase response, polls the purchase status and stores the resulting PurchaseInfo.
 * The cart lookup and setPaymentRequest run when processPayment is called, before any
 * subscription. The cancel and action-results use cases later do nothing or fail when the store
 * holds no purchase response.
 */
package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.api.network.models.CartPurchaseResponse
import com.raldevio.android.api.network.models.udm.PurchaseCartPaymentRequestData
import com.raldevio.android.api.network.models.udm.YunoPaymentMethodDetails
import com.raldevio.android.domain.models.CartPaymentProvider
import com.raldevio.android.domain.models.PurchaseInfo
import app.device.LocaleProvider
import org.json.JSONObject
import app.search.CartPurchaseApi
import app.search.CartStateStore
import app.session.UserDataManager
import io.reactivex.rxjava3.core.Single
import usecase.SingleUseCase

class ProcessPaymentUseCase(
    private val checkoutRepository: CartStateStore,
    private val cartPurchaseRepository: CartPurchaseApi,
    private val pollPurchaseStatusUseCase: PollPurchaseStatusUseCase,
    private val userDataManager: UserDataManager,
    private val localeProvider: LocaleProvider
) : SingleUseCase<ProcessPaymentUseCase.PaymentRequest, PurchaseInfo>() {
    /**
     * Returned through the Single when the store has no cached cart.
     */
    object PurchaseNotInitiated : Throwable("You need to call InitializePaymentSessionUseCase first.")

    sealed interface PaymentRequest {
        data object CreditsOnlyPayment : PaymentRequest

        data class AdyenPayment(
            val paymentComponentsData: JSONObject,
            val returnUrl: String
        ) : PaymentRequest

        /**
         * Only this variant has a default returnUrl.
         */
        data class SpreedlyPayment(
            val paymentToken: String,
            val returnUrl: String = "https://www.coachbooking.example/"
        ) : PaymentRequest

        data class YunoPayment(
            val paymentToken: String,
            val paymentType: String,
            val returnUrl: String,
        ) : PaymentRequest
    }

    fun processPayment(paymentRequest: PaymentRequest?): Single<PurchaseInfo> {
        val cart = checkoutRepository.getCachedCart() ?: return Single.error(PurchaseNotInitiated)

        // paymentRequest must be non-null. A YunoPayment needs a Yuno payment provider on the
        // cart, or the cast throws ClassCastException, and a null billing country becomes an empty
        // string. CreditsOnlyPayment falls into else, so its request data is null and is still
        // stored and sent.
        val paymentRequestData = when (val request = paymentRequest!!) {
            is PaymentRequest.AdyenPayment -> PurchaseCartPaymentRequestData.AdyenCartPaymentRequestData(
                data = request.paymentComponentsData,
                returnUrl = request.returnUrl
            )

            is PaymentRequest.SpreedlyPayment -> {
                // The token goes under "token", and billing_id_number is added only when the main
                // passenger has an answer keyed argentina_dni_key.
                val spreedlyPaymentMethodData = JSONObject()
                spreedlyPaymentMethodData.put("token", request.paymentToken)
                cart.mainPassenger.questionsMap["argentina_dni_key"]?.let {
                    spreedlyPaymentMethodData.put("billing_id_number", it.stringAnswer)
                }
                PurchaseCartPaymentRequestData.SpreedlyPaymentRequestData(
                    data = spreedlyPaymentMethodData,
                    returnUrl = request.returnUrl
                )
            }

            is PaymentRequest.YunoPayment -> PurchaseCartPaymentRequestData.YunoPaymentRequestData(
                oneTimeToken = request.paymentToken,
                paymentMethodDetails = YunoPaymentMethodDetails(
                    paymentType = request.paymentType,
                    country = cart.billingCountry.orEmpty()
                ),
                checkoutSession = (cart.paymentProvider as CartPaymentProvider.Yuno).checkoutSession,
                returnUrl = request.returnUrl
            )

            else -> null
        }

        // This is stored before the request is sent, so it stays in the store even if the purchase
        // fails.
        checkoutRepository.setPaymentRequest(paymentRequestData)

        // A missing mobile UID is sent as "UNKNOWN".
        return cartPurchaseRepository.purchaseCart(
            cart.id,
            paymentRequestData,
            true,
            userDataManager.getMobileUid() ?: "UNKNOWN",
            localeProvider.locale
        )
            .flatMap { purchaseResponse ->
                checkoutRepository.setPurchaseResponse(purchaseResponse)
                // The response is stored before polling starts. PurchaseInfoConsumer then saves
                // the polled info only when polling succeeds.
                pollPurchase(purchaseResponse)
            }.doOnSuccess(PurchaseInfoConsumer(checkoutRepository))
    }

    /**
     * Poll parameters are built from the response's purchase id and uuid.
     */
    private fun pollPurchase(response: CartPurchaseResponse): Single<PurchaseInfo> {
        return pollPurchaseStatusUseCase.execute(
            PollPurchaseStatusUseCase.Parameters(
                response.purchaseId,
                response.purchaseUuid
            )
        )
    }

    override fun execute(parameters: PaymentRequest?): Single<PurchaseInfo> = processPayment(parameters)

}
