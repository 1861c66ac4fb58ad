/*
 * Submits card payments and starts the card checkout for one CheckoutModel. fetchPaymentResult
 * rebuilds the browser information from the user agent and IP address, then passes every field to
 * executePayment. executePayment calls PaymentRepository.createPayment with the model's checkout
 * session and selected payment method, and turns the ApiResult into an Ott or null.
 * initializeCheckout builds the checkout result through the session creator, giving it the shared
 * CardDeployedInformation and viewModelScope. Afterwards it clears the card, payer and installment
 * details held in that object.
 */
package app.checkout3

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.events.LogsConfig
import app.checkout.CheckoutResult as PaymentAction2
import app.checkout2.ExtendedSessionCreator
import app.network.ApiResult
import datasource.CacheDataSource
import app.font.FontLoader
import app.model3.BrowserInfo
import app.model3.CheckoutModel
import app.model3.Config
import app.model3.CustomerPayer
import app.model3.Extras
import app.model3.InstallmentsInformation
import app.model3.Ott
import app.model3.PaymentCardInformation
import app.model3.PaymentConfig
import app.model3.TicketInfo
import app.ui.utils.LanguageUtils
import payments.repository.PaymentRepository
import ui.components.CardDeployedInformation

/**
 * ViewModel for the card payment flow.
 */
class CardPaymentViewModel(
    val checkoutModel: CheckoutModel,
    private val language: String,
    private val paymentRepository: PaymentRepository,
    private val fontRepository: FontLoader,
    private val initPaymentUseCase: ExtendedSessionCreator,
    private val cacheDataSource: CacheDataSource,
    private var cardDeployedInformation: CardDeployedInformation
) : ViewModel() {

    /**
     * Private step of fetchPaymentResult that expects browserInfo to be already processed. It
     * reads the session and the selected payment method from checkoutModel at call time instead of
     * taking them as arguments.
     */
    private suspend fun executePayment(
        customerPayer: CustomerPayer?,
        paymentCardInformation: PaymentCardInformation?,
        saveCardLabel: String,
        selectedCardBrand: String,
        installmentsInformation: InstallmentsInformation?,
        fraudParams: Extras?,
        billingAddress: TicketInfo?,
        paymentConfig: PaymentConfig?,
        ipAddress: String,
        userAgent: String?,
        logsResilencia: LogsConfig,
        browserInfo: BrowserInfo?,
        checkoutConfig: Config?
    ): Ott? {
        // Suspends until the repository answers. Every argument is forwarded by name, so what
        // matters is which parameter feeds which named argument, not the order.
        val apiResult: ApiResult<*> = paymentRepository.createPayment(
            checkoutSession = checkoutModel.checkoutSession,
            paymentMethod = checkoutModel.paymentSelected,
            customer = customerPayer,
            card = paymentCardInformation,
            issuerCode = saveCardLabel,
            securityCode = selectedCardBrand,
            installments = installmentsInformation,
            extras = fraudParams,
            ticket = billingAddress,
            paymentConfig = paymentConfig,
            countryCode = ipAddress,
            language = userAgent,
            eventsLogs = logsResilencia,
            browser = browserInfo,
            bankTransferConfig = checkoutConfig
        )
        // An error status yields null, so a caller cannot tell a failed request from a success
        // that carries no data.
        return when (apiResult.status) {
            // Here the result's data must be an Ott or null. Any other non-null type makes the
            // cast throw ClassCastException instead of returning null.
            ApiResult.ResultStatus.SUCCESS -> apiResult.data as Ott?
            ApiResult.ResultStatus.ERROR -> null
        }
    }

    suspend fun fetchPaymentResult(
        customerPayer: CustomerPayer?,
        paymentCardInformation: PaymentCardInformation?,
        saveCardLabel: String,
        selectedCardBrand: String,
        installmentsInformation: InstallmentsInformation?,
        fraudParams: Extras?,
        billingAddress: TicketInfo?,
        paymentConfig: PaymentConfig?,
        ipAddress: String,
        userAgent: String?,
        logsResilencia: LogsConfig,
        browserInfo: BrowserInfo?,
        config: Config?
    ): Ott? {
        // A null userAgent becomes an empty string for this call only. The original nullable value
        // is still forwarded below, while the rebuilt BrowserInfo replaces the one the caller
        // passed.
        val processedBrowserInfo: BrowserInfo? = LanguageUtils.buildBrowserInfo(
            userAgent ?: "",
            ipAddress,
            browserInfo
        )
        return executePayment(
            customerPayer = customerPayer,
            paymentCardInformation = paymentCardInformation,
            saveCardLabel = saveCardLabel,
            selectedCardBrand = selectedCardBrand,
            installmentsInformation = installmentsInformation,
            fraudParams = fraudParams,
            billingAddress = billingAddress,
            paymentConfig = paymentConfig,
            ipAddress = ipAddress,
            userAgent = userAgent,
            logsResilencia = logsResilencia,
            browserInfo = processedBrowserInfo,
            checkoutConfig = config
        )
    }

    suspend fun initializeCheckout(
        context: Context,
        browserInfo: BrowserInfo?,
        is3Ds: Boolean
    ): PaymentAction2 {
        // Runs while cardDeployedInformation still holds the entered card, payer and installments,
        // so create sees them.
        val paymentAction2 = initPaymentUseCase.create(
            context = context,
            checkoutModel = checkoutModel,
            cardInformation = cardDeployedInformation,
            language = language,
            paymentRepository = paymentRepository,
            fontRepository = fontRepository,
            cacheDataSource = cacheDataSource,
            coroutineScope = viewModelScope,
            browserInfo = browserInfo,
            is3Ds = is3Ds
        )
        // These fields are cleared only after create returns, because clearing them earlier would
        // hand the session creator null details. Later calls on this ViewModel also see the nulls.
        cardDeployedInformation.paymentCardInformation = null
        cardDeployedInformation.customerPayer = null
        cardDeployedInformation.installmentsInformation = null
        return paymentAction2
    }
}
