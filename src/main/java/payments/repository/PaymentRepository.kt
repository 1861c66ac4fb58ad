/*
 * Declares the SDK's remote payment operations as suspend functions. Each returns an ApiResult of
 * its response type: typed models for lookups, Any where the result is untyped, and Unit where the
 * call yields no value.
 */
package payments.repository

import checkout.InstallmentRequestDTO
import com.valrenix.payments.network.services.payments.models.PaymentMethodDetailsDTO
import app.model3.BrowserInfo
import app.model3.Config
import app.model3.CustomerPayer
import app.model3.Extras
import app.model3.InstallmentsInformation
import app.model3.PaymentCardInformation
import app.model3.PaymentConfig
import app.model3.PaymentMethodModel
import app.countries2.SdkInformation
import app.countries2.SessionResponse
import app.settings2.SDKSettings
import com.valrenix.payments.network.services.cardIIn.models.AddressAutocompleteModel
import com.valrenix.payments.network.services.cardIIn.models.ApmInstallmentsModel
import com.valrenix.payments.network.services.cardIIn.models.IINInformationModel
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsModel
import app.model3.TicketInfo
import analytics.events.LogsConfig
import app.network.ApiResult
import ui.components.PaymentSelected

/**
 * The SDK payment calls over PaymentGateway (each a Kotlin suspend function).
 */
interface PaymentRepository {
    /**
     * Only the session and the selected method are required. Every other input is nullable, and
     * bankTransferConfig defaults to null, so callers may leave it out.
     */
    suspend fun createPayment(checkoutSession: String, paymentMethod: PaymentSelected, customer: CustomerPayer?, card: PaymentCardInformation?, issuerCode: String?, securityCode: String?, installments: InstallmentsInformation?, extras: Extras?, ticket: TicketInfo?, paymentConfig: PaymentConfig?, countryCode: String?, language: String?, eventsLogs: LogsConfig?, browser: BrowserInfo?, bankTransferConfig: Config? = null): ApiResult<Any>
    suspend fun startPayment(yunoCheckoutSessionId: String): ApiResult<Any>
    suspend fun getIinInformation(iinId: String): ApiResult<IINInformationModel>
    /**
     * Amounts are passed as strings, and taxAmount is the only one that may be null.
     */
    suspend fun getInstallments(vaultedToken: String, countryCode: String, id: String, yunoCheckoutSessionId: String, organizationCountryCode: String, language: String, platform: String, currency: String, amount: String, taxAmount: String?, paymentMethodId: String): ApiResult<InstallmentsModel>
    /**
     * Sends a prebuilt request body and yields a list of APM installment models.
     */
    suspend fun requestInstallments(session: String, requestBody: InstallmentRequestDTO): ApiResult<List<ApmInstallmentsModel>>
    suspend fun getSdkInformation(countryCode: String): ApiResult<SdkInformation>
    suspend fun getPaymentMethods(yunoCheckoutSessionId: String): ApiResult<List<PaymentMethodModel>>
    /**
     * Fetches one payment method, identified by its type and vaulted token within the session.
     */
    suspend fun getPaymentInfo(checkoutSession: String, paymentMethodType: String, vaultedToken: String): ApiResult<PaymentMethodModel>
    /**
     * The caller passes in the lookup URL along with the zip code and country.
     */
    suspend fun autocompleteAddress(url: String, zipCode: String, country: String): ApiResult<AddressAutocompleteModel>
    suspend fun registerSessionToken(checkoutSession: String, requestId: String, token: String): ApiResult<Unit>
    suspend fun abandonPayment(checkoutSession: String, abandonedReason: String): ApiResult<Unit>
    /**
     * Session configuration is fetched per payment method type.
     */
    suspend fun fetchSessionConfig(checkoutSession: String, paymentMethodType: String): ApiResult<SessionResponse>
    suspend fun getSdkSettings(checkoutSession: String): ApiResult<SDKSettings>
    suspend fun sendPaymentMethodDetails(checkoutSession: String, paymentCode: String, outRedirect: String, details: PaymentMethodDetailsDTO): ApiResult<Unit>
    /**
     * Keyed by a public API key instead of a checkout session.
     */
    suspend fun getPseBanks(publicApiKey: String): ApiResult<Any>
    /**
     * Takes only the code; success carries no value.
     */
    suspend fun verifyCode(code: String): ApiResult<Unit>
}
