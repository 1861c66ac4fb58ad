/*
 * Implements the checkout calls of CartPurchaseApi by forwarding each to NapiClient. The purchase
 * id and UUID of a CartPurchaseResponse are the key that the payment, action-result, status and
 * delete calls all take. fetchCart reads one purchase status and logs an API error when that
 * status reports one. toPurchaseInfo repeats that read to turn it into a polling stream. The class
 * keeps no state of its own.
 */
package repository

import app.logging.Logger
import app.money.LocaleUtils
import app.search.CartPurchaseApi
import app.time.DateTimeService
import app.rx.IncrementalTimeoutTransformer
import app.rx.retryWithLinearBackoff
import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.api.network.models.ActionResultsRequestData
import com.raldevio.android.api.network.models.CartPurchaseResponse
import com.raldevio.android.api.network.models.PurchaseStatusResponse
import com.raldevio.android.api.network.models.udm.PurchaseCartPaymentRequestData
import com.raldevio.android.api.network.models.udm.PurchaseCartRequestData
import com.raldevio.android.core.logging.logApiError
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import java.util.concurrent.TimeoutException

internal class PurchaseRepository2(
    private val napiClient: NapiClient,
    private val dateTimeService: DateTimeService,
    private val logger: Logger,
) : CartPurchaseApi {
    override fun fetchCart(purchaseId: Long, purchaseUUID: String): Single<PurchaseStatusResponse> =
        napiClient
            .getPurchaseStatus(purchaseId, purchaseUUID)
            .map {
                // The cast is unchecked, so a response with no body fails the Single instead of
                // passing null downstream.
                val purchaseStatus = it.body() as PurchaseStatusResponse
                // Both checks are needed: logging reads error.code and error.type, so an error
                // step that has no error body is passed through without logging.
                if (purchaseStatus.purchaseStep.isError().and(purchaseStatus.error != null)) {
                    // The raw HTTP response supplies the request URL, status code and x-request-id
                    // header for the log, with "unknown" used when that header is absent.
                    it.raw().let { response ->
                        logger.logApiError(
                            requestUrl = response.request.url.toString(), statusCode = response.code,
                            errorCode = purchaseStatus.error!!.code,
                            errorName = purchaseStatus.error!!.type,
                            requestId = response.header("x-request-id") ?: "unknown",
                        )
                    }
                }
                // The status is returned unchanged whether or not it was logged, so an error step
                // still reaches the caller as a normal emission.
                purchaseStatus
            }

    /**
     * Completing a cart is done by deleting its purchase payment.
     */
    override fun completeCart(purchaseId: Long, purchaseUUID: String): Completable =
        napiClient.deletePurchasePayment(purchaseId, purchaseUUID)

    /**
     * The caller's locale is reduced to a supported tag by LocaleUtils before it is sent with the
     * cart id, payment data and save flag.
     */
    override fun purchaseCart(
        cartId: String,
        paymentData: PurchaseCartPaymentRequestData?,
        isSavePaymentMethod: Boolean,
        forterToken: String,
        locale: Locale
    ): Single<CartPurchaseResponse> = napiClient.createPurchase(
        PurchaseCartRequestData(
            cartId,
            paymentData,
            isSavePaymentMethod,
            forterToken,
            LocaleUtils.getSupportedLocaleTag(locale)
        )
    )

    override fun payForCart(
        purchaseId: Long,
        purchaseUUID: String,
        paymentRequest: PurchaseCartPaymentRequestData?
    ): Single<CartPurchaseResponse> {
        // A null payment request selects the overload that sends no payment body.
        if (paymentRequest != null)
            return napiClient.submitPurchasePayment(purchaseId, purchaseUUID, paymentRequest)
        return napiClient.submitPurchasePayment(purchaseId, purchaseUUID)
    }

    override fun submitActionResults(
        purchaseId: Long,
        purchaseUUID: String,
        requestData: ActionResultsRequestData
    ): Completable = napiClient.submitAdditionalActionResults(purchaseId, purchaseUUID, requestData)

    // Polls the purchase status; failures other than timeouts are retried.
    override fun toPurchaseInfo(
        cartPurchase: CartPurchaseResponse,
        pollPeriod: Long
    ): Flowable<PurchaseStatusResponse> = fetchCart(
        cartPurchase.purchaseId,
        cartPurchase.purchaseUuid
    )
        .repeatWhen(IncrementalTimeoutTransformer(dateTimeService, pollPeriod))
        .retryWithLinearBackoff { it !is TimeoutException }
}
