/*
 * Requests the checkout session config for the selected payment method type through the
 * repository, and always turns the outcome into an error action. process goes through the
 * companion's fetchConfig, which calls back into the instance's requestConfig. That lets a failed
 * request record its message in the instance's error field. process then reads that field and
 * falls back to a fixed message when it is null.
 */
package app.checkout

import app.network.ApiResult
import app.checkout.CheckoutResult as PaymentAction
import android.content.Context
import app.countries2.SessionResponse
import app.model3.BrowserInfo
import app.model3.CheckoutModel
import app.model3.PaymentMethodModel
import app.settings2.SDKSettings
import kotlinx.coroutines.CoroutineScope
import payments.repository.PaymentRepository

/**
 * Fetches the checkout session config for the selected payment and returns
 * [PaymentAction.ErrorPaymentAction] with the request's error message, or a default message
 * when there is none.
 */
internal class ConfigLoader : ActionProcessor {
    /**
     * Written only when a request fails and never reset, so one instance keeps the last failure
     * message across later calls.
     */
    private var error: String? = null

    override suspend fun process(
        context: Context,
        checkoutModel: CheckoutModel,
        paymentMethod: PaymentMethodModel,
        url: String,
        repository: PaymentRepository,
        settings: SDKSettings?,
        scope: CoroutineScope,
        browserInfo: BrowserInfo?,
        status: Boolean
    ): PaymentAction {
        val sessionResponse: SessionResponse? = fetchConfig(
            repository,
            checkoutModel,
            processor = this@ConfigLoader
        )

        // Reached whatever the fetch returned; after a successful fetch the error is still null
        // unless an earlier call set it, so the fixed message is used.
        return PaymentAction.Error(error ?: "Failed to get checkout session config")
    }

    private companion object {
        suspend fun fetchConfig(
            repository: PaymentRepository,
            checkoutModel: CheckoutModel,
            processor: ConfigLoader
        ): SessionResponse? =
            processor.requestConfig(repository, checkoutModel = checkoutModel)
    }

    private suspend fun requestConfig(
        repository: PaymentRepository,
        checkoutModel: CheckoutModel,
    ): SessionResponse? {

        val sessionResult = repository.fetchSessionConfig(
            checkoutModel.checkoutSession,
            checkoutModel.paymentSelected.paymentMethodType
        )

        return when (sessionResult.status) {
            ApiResult.ResultStatus.SUCCESS -> sessionResult.data as SessionResponse?
            ApiResult.ResultStatus.ERROR -> {
                error = sessionResult.message
                null
            }
        }
    }
}
