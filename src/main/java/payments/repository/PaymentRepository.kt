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
import app.model3.TicketInfo
import analytics.events.LogsConfig
import app.network.ApiResult
import ui.components.PaymentSelected

/**
 * Each method is a Kotlin suspend function.
 */
interface PaymentRepository {
    suspend fun createPayment(publicApiKey: String, startPayment: PaymentSelected, customerData: CustomerPayer?, cardInformation: PaymentCardInformation?, orderId: String?, deviceFingerprint: String?, installmentsInformation: InstallmentsInformation?, extras: Extras?, ticketInfo: TicketInfo?, config: PaymentConfig?, language: String?, sessionId: String?, logsConfig: LogsConfig?, browserInfo: BrowserInfo?, bankTransferConfig: Config?): ApiResult<Any>
    suspend fun startPayment(yunoCheckoutSessionId: String): ApiResult<Any>
    suspend fun getIinInformation(iinId: String): ApiResult<Any>
    suspend fun getInstallments(vaultedToken: String, countryCode: String, id: String, yunoCheckoutSessionId: String, organizationCountryCode: String, language: String, platform: String, currency: String, amount: String, taxAmount: String?, paymentMethodId: String): ApiResult<Any>
    suspend fun getApmInstallments(publicApiKey: String, body: InstallmentRequestDTO): ApiResult<Any>
    suspend fun getSession(publicApiKey: String): ApiResult<Any>
    suspend fun getPaymentMethods(yunoCheckoutSessionId: String): ApiResult<Any>
    suspend fun getPaymentMethod(paymentMethodId: String, publicApiKey: String, yunoId: String): ApiResult<Any>
    suspend fun getCardBinInfo(publicApiKey: String, yunoPaymentToken: String, cardToken: String): ApiResult<Any>
    suspend fun sendDataToken(paymentToken: String, yunoPaymentToken: String, operationToken: String): ApiResult<Unit>
    suspend fun savePaymentMethod(publicApiKey: String, yunoCheckoutSessionId: String): ApiResult<Unit>
    suspend fun removeSavedCard(paymentToken: String, cardToken: String): ApiResult<Any>
    suspend fun getPaymentStatus(paymentToken: String): ApiResult<Any>
    suspend fun validateOtp(publicApiKey: String, paymentToken: String, yunoId: String, paymentMethod: PaymentMethodDetailsDTO): ApiResult<Unit>
    suspend fun getPseBanks(publicApiKey: String): ApiResult<Any>
    suspend fun logout(token: String): ApiResult<Unit>
}
