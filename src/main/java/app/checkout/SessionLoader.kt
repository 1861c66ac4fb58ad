/*
 * Builds the alternative-payment action for a checkout. It starts the SDK information request, and
 * the bank list request only when the method's required fields call for it, as async jobs in the
 * caller's scope, then waits on them. Both requests go through companion functions that call back
 * into private instance methods, and these share one error field; a failed request stores its
 * message there and yields null. A null SDK information result ends the flow with an error action,
 * while a null bank list is passed on as null banks.
 */
package app.checkout

import app.network.ApiResult
import app.checkout.CheckoutResult as PaymentAction
import app.model3.PseBankModel as Country
import android.content.Context
import app.countries2.SdkInformation
import app.model3.BrowserInfo
import app.model3.CheckoutModel
import app.model3.PaymentMethodModel
import app.settings2.SDKSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import payments.repository.PaymentRepository

/**
 * Fetches the SDK information and, when the payment method's required fields need it, the
 * country configs concurrently, then assembles the result into a
 * [PaymentAction.ApmPaymentAction].
 *
 * The payment method's browser info has its [app.model3.BrowserInfo.language] set to
 * `"{url}-{countryCode}"`.
 */
internal class SessionLoader : ActionProcessor {
    /**
     * Both concurrent requests write here, so when both fail, whichever writes last decides the
     * message; it is never cleared between calls.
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
        // Null browser info stays null, so the copied customer data carries no browser info at all
        // rather than one with only the language set.
        val requestedBrowserInfo: BrowserInfo? =
            browserInfo?.copy(language = "${url}-${checkoutModel.countryCode}")
        // Only this copy carries the language; the incoming paymentMethod is left as it was and is
        // still the one read for the required-fields check below.
        val paymentMethodWithLanguage: PaymentMethodModel =
            paymentMethod.copy(customerData = paymentMethod.customerData.copy(browserInfo = requestedBrowserInfo))

        // A null requiredFields counts as not needing configs, so no bank request is made.
        val needsConfigs = paymentMethod.requiredFields?.needsConfig() == true

        val sessionResponseDeferred = scope.async {
            fetchSession(repository, checkoutModel, this@SessionLoader)
        }
        val configsResponseDeferred = if (needsConfigs) {
            scope.async { fetchConfig(repository, checkoutModel, this@SessionLoader) }
        } else null

        // The session is awaited first; if it failed, the method returns without awaiting the bank
        // job, which stays in the caller's scope.
        val sessionResponse: SdkInformation = sessionResponseDeferred.await()
            ?: return PaymentAction.Error(error.orEmpty())

        // Null either when no bank request was started or when it failed; a bank failure on its
        // own does not turn the result into an error.
        val configs = configsResponseDeferred?.await()

        return PaymentAction.ApmPaymentAction(
            countryData = sessionResponse,
            method = paymentMethodWithLanguage,
            countryCode = checkoutModel.countryCode,
            banks = configs
        )
    }

    companion object {
        internal suspend fun fetchSession(
            repository: PaymentRepository,
            checkoutModel: CheckoutModel,
            processor: SessionLoader
        ): SdkInformation? = processor.requestSession(repository, checkoutModel)

        internal suspend fun fetchConfig(
            repository: PaymentRepository,
            checkoutModel: CheckoutModel,
            processor: SessionLoader
        ): List<Country>? = processor.requestConfigs(repository, checkoutModel)
    }

    private suspend fun requestSession(
        repository: PaymentRepository,
        checkoutModel: CheckoutModel
    ): SdkInformation? {
        val sessionResult = repository.getSdkInformation(
            checkoutModel.countryCode,
        )
        return when (sessionResult.status) {
            ApiResult.ResultStatus.SUCCESS -> sessionResult.data as SdkInformation?
            ApiResult.ResultStatus.ERROR -> {
                error = sessionResult.message
                null
            }
        }
    }

    private suspend fun requestConfigs(
        repository: PaymentRepository,
        checkoutModel: CheckoutModel
    ): List<Country>? {
        val configsResult = repository.getPseBanks(checkoutModel.checkoutSession)
        return when (configsResult.status) {
            ApiResult.ResultStatus.SUCCESS -> configsResult.data as List<Country>?
            ApiResult.ResultStatus.ERROR -> {
                error = configsResult.message
                null
            }
        }
    }
}
