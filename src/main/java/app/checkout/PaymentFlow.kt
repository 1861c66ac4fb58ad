/*
 * Turns a selected payment method into a CheckoutResult for the checkout screen. process first
 * loads the session configuration, because its anti-fraud and application-data providers decide
 * the device id and the device fingerprint. Both values are written into the customer data of
 * every result that carries a payment method. Then the method either loads the SDK order
 * information alone, loads it together with installment plans, or creates a payment at once and
 * returns its OTT. Each repository call that fails writes the one shared errorMessage field. Any
 * CheckoutError returned later reads that field.
 */
package app.checkout

import android.content.Context
import analytics.events.LogsConfig
import app.checkout.CheckoutResult.Error as CheckoutError
import app.checkout.CheckoutResult.EnrolledCardPaymentAction
import app.checkout.CheckoutResult.OneStepCardPaymentAction
import app.checkout.CheckoutResult.OttPaymentAction
import app.checkout.CheckoutResult.StepByStepCardPaymentAction
import app.countries2.ProviderInfo2 as ProviderInfo
import app.countries2.SdkInformation
import app.countries2.SessionResponse
import app.fingerprint.buildFraudScript
import app.fingerprint.collectDeviceFingerprint
import app.fingerprint.fetchInfoAfterDelay
import app.model3.BrowserInfo
import app.model3.CheckoutModel
import app.model3.CustomerPayer
import app.model3.Extras
import app.model3.InstallmentsInformation
import app.model3.Ott
import app.model3.PaymentCardInformation
import app.model3.PaymentConfig
import app.model3.PaymentMethodModel
import app.model3.RequiredFields
import app.model3.TicketInfo
import app.network.ApiResult.ResultStatus
import app.card.FlowMode
import app.settings2.SDKSettings
import app.ui.utils.LanguageUtils
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import payments.repository.PaymentRepository
import ui.components.PaymentSelected

/**
 * Keeps errorMessage between calls. A single instance carries the last failure text from one
 * process run into the next.
 */
class PaymentFlow : ActionProcessor {
    /**
     * Nothing resets this to null, and success paths never clear it. A CheckoutError therefore
     * reports the last text any step wrote. That can be a device id or fingerprint note if the
     * failing call wrote nothing, for example a SUCCESS whose data is null.
     */
    private var errorMessage: String? = null
    override suspend fun process(
        context: Context,
        checkoutModel: CheckoutModel,
        paymentMethod: PaymentMethodModel,
        flowId: String,
        paymentRepository: PaymentRepository,
        sdkSettings: SDKSettings?,
        scope: CoroutineScope,
        browserInfo: BrowserInfo?,
        invokeOnStep: Boolean,
    ): CheckoutResult {
        // Any failure here is recorded in errorMessage. The session's anti-fraud and application-data
        // providers pick the device id and fingerprint; without a session there are none.
        val providers = fetchSession(paymentRepository, checkoutModel)?.let { it.antiFraud + it.applicationData }
        // Both values are computed before the branch, so every path below builds customer data
        // with them even when they are null.
        val thirdPartySessionId = collectDeviceId(context, providers)
        val deviceFingerPrint = buildDeviceFingerPrint(checkoutModel, context, providers)

        // With no id on the method, only the order information is needed, and finish chooses
        // between one-step and step-by-step card actions.
        if (!paymentMethod.hasId()) {
            val orderDeferred: Deferred<SdkInformation?> = scope.async {
                fetchOrder(paymentRepository, checkoutModel)
            }
            // Awaiting right away means finish always sees the finished fetch, whose null result
            // means the order request failed and wrote errorMessage.
            val order: SdkInformation? = orderDeferred.await()
            return finish(
                order,
                paymentMethod, checkoutModel, flowId, deviceFingerPrint,
                thirdPartySessionId, browserInfo, sdkSettings, invokeOnStep
            )
        } else {
            val requiredFields: RequiredFields? = paymentMethod.requiredFields
            // With no required fields, or none for the one-step flow, the payment is created
            // straight away and its OTT is returned instead of an order.
            if (requiredFields == null || !requiredFields.hasOneStepFields()) {// OTT
                val result: Ott? = runFlow(
                    repository = paymentRepository,
                    checkoutSession = checkoutModel.checkoutSession,
                    paymentType = checkoutModel.paymentSelected,
                    customerData = paymentMethodWithCustomer(
                        paymentMethod,
                        checkoutModel,
                        flowId,
                        deviceFingerPrint,
                        thirdPartySessionId,
                        browserInfo
                    ).customerData,
                    cardData = paymentMethod.cardData,
                    issuerId = paymentMethod.cardData?.issuerCode,
                    securityCode = paymentMethod.cardData?.securityCode,
                    countryCode = checkoutModel.countryCode,
                    flowId = flowId,
                    browserInfo = browserInfo
                )
                // A null OTT becomes a CheckoutError with the stored message, or an empty string
                // if no step wrote one.
                return if (result != null) OttPaymentAction(result) else CheckoutError(errorMessage ?: "")
            } else {
                // The order request and the plans request are both started before either is
                // awaited, so they can run at the same time.
                val orderDeferred: Deferred<SdkInformation?> = scope.async {
                    fetchOrder(paymentRepository, checkoutModel)
                }
                // Plans are requested only for cards that shouldFetchInstallments accepts;
                // otherwise plansDeferred stays null and plans resolves to null.
                val plansDeferred: Deferred<InstallmentsModel?>? = if (shouldFetchInstallments(
                        paymentMethod
                    )
                ) {
                    scope.async {
                        // Missing card values are sent as empty strings rather than being left
                        // out.
                        fetchInstallmentPlans(
                            paymentRepository,
                            paymentMethod.cardData?.iin ?: "",
                            checkoutModel.checkoutSession,
                            paymentMethod.cardData?.type ?: "",
                            paymentMethod.cardData?.issuerName ?: "",
                            paymentMethod.cardData?.issuerCode ?: ""
                        )
                    }
                } else {
                    null
                }
                val plans: InstallmentsModel? = plansDeferred?.await()
                val order: SdkInformation? = orderDeferred.await()
                // If plans arrived, or installments are not required, an enrolled card action is
                // returned. If installments are required but no plans exist (skipped for a debit
                // card, or a failed request), the code falls through to creating an OTT payment.
                if (plans != null || requiredFields.needsInstallments().not()) {
                    // Even when plans were fetched, a missing order ends in an error, because the
                    // enrolled action needs the order information.
                    if (order != null) {
                        return EnrolledCardPaymentAction(
                            order,
                            paymentMethodWithCustomer(
                                paymentMethod,
                                checkoutModel,
                                flowId,
                                deviceFingerPrint,
                                thirdPartySessionId,
                                browserInfo
                            ),
                            checkoutModel.countryCode,
                            plans
                        )
                    } else {
                        return CheckoutError(errorMessage ?: "")
                    }
                } else { // OTT
                    // Same payment-creation call as the earlier OTT branch, reached here because
                    // installments were required but no plans were available.
                    val result: Ott? = runFlow(
                        repository = paymentRepository,
                        checkoutSession = checkoutModel.checkoutSession,
                        paymentType = checkoutModel.paymentSelected,
                        customerData = paymentMethodWithCustomer(
                            paymentMethod,
                            checkoutModel,
                            flowId,
                            deviceFingerPrint,
                            thirdPartySessionId,
                            browserInfo
                        ).customerData,
                        cardData = paymentMethod.cardData,
                        issuerId = paymentMethod.cardData?.issuerCode,
                        securityCode = paymentMethod.cardData?.securityCode,
                        countryCode = checkoutModel.countryCode,
                        flowId = flowId,
                        browserInfo = browserInfo
                    )
                    return if (result != null) OttPaymentAction(result) else CheckoutError(errorMessage ?: "")
                }
            }
        }
    }

    /**
     * Builds the card action for a method without an id, once the order information is known.
     */
    private fun finish(
        order: SdkInformation?,
        paymentMethod: PaymentMethodModel,
        checkoutModel: CheckoutModel,
        flowId: String,
        deviceFingerPrint: String?,
        thirdPartySessionId: String?,
        browserInfo: BrowserInfo?,
        sdkSettings: SDKSettings?,
        invokeOnStep: Boolean
    ): CheckoutResult {
        // A null order means fetchOrder failed and already wrote errorMessage.
        if (order == null) return CheckoutError(errorMessage ?: "")
        // invokeOnStep true always forces ONE_STEP. Otherwise the card settings'
        // creditCardOnlyProcessing applies, and a null anywhere in that chain also gives ONE_STEP.
        val flowState =
            if (invokeOnStep) FlowMode.ONE_STEP else sdkSettings?.settings?.cardSettings?.creditCardOnlyProcessing
                ?: FlowMode.ONE_STEP
        // May be null when no settings are given, and is passed on as is.
        val saveOnSuccess = sdkSettings?.settings?.cardSettings?.saveOnSuccess
        val payment = paymentMethodWithCustomer(
            paymentMethod, checkoutModel, flowId,
            deviceFingerPrint, thirdPartySessionId, browserInfo
        )
        // Only STEP_BY_STEP selects the step-by-step action; every other mode gives the one-step
        // action.
        return if (flowState == FlowMode.STEP_BY_STEP) {
            StepByStepCardPaymentAction(
                order, saveOnSuccess,
                payment, checkoutModel.countryCode
            )
        } else {
            OneStepCardPaymentAction(
                order, saveOnSuccess,
                payment, checkoutModel.countryCode
            )
        }
    }

    /**
     * Returns a copy of the method whose customer data carries the device id, the fingerprint and
     * the adjusted browser info. The caller's model is not changed.
     */
    private fun paymentMethodWithCustomer(
        paymentMethod: PaymentMethodModel,
        checkoutModel: CheckoutModel,
        flowId: String,
        deviceFingerPrint: String?,
        thirdPartySessionId: String?,
        browserInfo: BrowserInfo?,
    ): PaymentMethodModel {
        // The language becomes the flow id and country code joined by a hyphen, so flowId "es"
        // with country "CO" gives "es-CO". If browserInfo is null, the customer gets a null
        // browserInfo.
        val safeBrowser = browserInfo?.copy(language = flowId + "-" + checkoutModel.countryCode)
        val customer = paymentMethod.customerData.copy(
            deviceFingerPrint = deviceFingerPrint,
            thirdPartySessionId = thirdPartySessionId,
            browserInfo = safeBrowser
        )
        return paymentMethod.copy(customerData = customer)
    }

    /**
     * Loads the session configuration for the checkout session and the selected payment method
     * type. An ERROR status stores its message and yields null, which leaves process without
     * providers.
     */
    private suspend fun fetchSession(
        repository: PaymentRepository,
        checkoutModel: CheckoutModel
    ): SessionResponse? {
        val result =
            repository.fetchSessionConfig(checkoutModel.checkoutSession, checkoutModel.paymentSelected.paymentMethodType)
        return when (result.status) {
            ResultStatus.SUCCESS -> result.data
            ResultStatus.ERROR -> {
                errorMessage = result.error
                return null
            }
        }
    }

    /**
     * Requests the SDK order information for the checkout's country code only. On ERROR it stores
     * the message and returns null.
     */
    private suspend fun fetchOrder(
        repository: PaymentRepository,
        checkoutModel: CheckoutModel
    ): SdkInformation? {
        val result = repository.getSdkInformation(checkoutModel.countryCode)
        return when (result.status) {
            ResultStatus.SUCCESS -> result.data
            ResultStatus.ERROR -> {
                errorMessage = result.error
                return null
            }
        }
    }

    /**
     * Picks a device-id source from the providers. A provider with the first checked code returns
     * fetchInfoAfterDelay with a 300 ms delay. Failing that, a provider with the second code whose
     * fields turn on chargeback protection returns collectDeviceFingerprint. Anything else records
     * a note and returns null.
     */
    private suspend fun collectDeviceId(context: Context, providers: List<ProviderInfo>?): String? {
        if (providers.isNullOrEmpty()) {
            errorMessage = "collectDeviceId - noProvider"
            return null
        }
        // Checked across the whole list before any other code, so this provider takes precedence
        // wherever it appears.
        val hasMercadoPago = providers.any { it.code == "MERCADO_PAGO" }
        if (hasMercadoPago) {
            providers.firstOrNull { it.metadata != null }
            return fetchInfoAfterDelay(context, 300L)
        } else {
            providers.isNotEmpty().apply {
                providers.forEach { provider ->
                    if (provider.code == "COINFLOW") {
                        // A provider with the matching code but no fields is skipped, and the loop
                        // goes on to the next provider.
                        if (provider.fields.isNullOrEmpty()) return@forEach
                        // The value comparison ignores case, so "TRUE" and "true" both count.
                        provider.fields?.forEach { field ->
                            if (field.key == "COMPLETE_CHARGEBACK_PROTECTION" && field.value.equals("true", ignoreCase = true)) {
                                // Inside the inline forEach, this return leaves collectDeviceId
                                // itself, so the first matching field decides and the whole
                                // provider list is passed on.
                                return collectDeviceFingerprint(context, providers)
                            }
                        }
                    }
                }
            }
        }
        // Reached when no provider qualified, so it uses the same note as the empty-list case.
        errorMessage = "collectDeviceId - noProvider"
        return null
    }

    /**
     * If any provider has one of the three listed codes, returns the fraud script built from the
     * whole list. Otherwise it falls back to the merchant session id, and returns null with a note
     * when that is not allowed.
     */
    private fun buildDeviceFingerPrint(
        checkoutModel: CheckoutModel,
        context: Context,
        providers: List<ProviderInfo>?,
    ): String? {

        if (!providers.isNullOrEmpty()) {
            providers.forEach { provider ->
                if (provider.code == "CYBERSOURCE" || provider.code == "AIRWALLEX" ||
                    provider.code == "CLEAR_SALE") {
                    return buildFraudScript(context, providers)
                }
            }
        }
        val merchantSessionId = checkoutModel.merchantSessionId
        // The merchant session id is returned only when it is non-empty, providers is non-null and
        // LanguageUtils.isValidProviderList accepts the list of provider codes.
        return when {
            !merchantSessionId.isNullOrEmpty() && providers != null
                    && LanguageUtils.isValidProviderList(providers.map { it.code }) -> checkoutModel.merchantSessionId

            else -> {
                errorMessage = "deviceFingerPrint"
                return null
            }
        }
    }

    /**
     * Only the first six arguments come from the caller. Amount, currency, country, brand and
     * account id go to getInstallments as empty strings, and category goes as null.
     */
    private suspend fun fetchInstallmentPlans(
        repository: PaymentRepository,
        cardBin: String = "",
        checkoutSession: String,
        cardType: String = "",
        issuerName: String = "",
        issuerId: String = "",
        amount: String = "",
        currency: String = "",
        country: String = "",
        brand: String = "",
        category: String? = null,
        accountId: String = ""
    ): InstallmentsModel? {
        val result = repository.getInstallments(
            cardBin,
            checkoutSession,
            cardType,
            issuerName,
            issuerId,
            amount,
            currency,
            country,
            brand,
            category,
            accountId
        )
        // SUCCESS yields the plans, possibly null; ERROR stores its message and yields null.
        return when (result.status) {
            ResultStatus.SUCCESS -> result.data
            ResultStatus.ERROR -> {
                errorMessage = result.error
                return null
            }
        }
    }

    /**
     * Installments are fetched only when requiredFields.installments is exactly true and the card
     * has a type not ending in "DEBIT". For example, "CREDIT" gives true, "PREPAID_DEBIT" gives
     * false, and a null card or null type gives false.
     */
    private fun shouldFetchInstallments(paymentMethod: PaymentMethodModel): Boolean {
        val required = paymentMethod.requiredFields
        if (required == null || required.installments != true) return false
        val cardData = paymentMethod.cardData
        val cardType = cardData?.type
        return cardData != null && cardType != null && !cardType.endsWith("DEBIT")
    }

    /**
     * Creates the payment through the repository. Every optional argument left at its default is
     * sent as null.
     */
    private suspend fun runFlow(
        repository: PaymentRepository,
        checkoutSession: String,
        paymentType: PaymentSelected,
        customerData: CustomerPayer?,
        cardData: PaymentCardInformation?,
        issuerId: String?,
        securityCode: String?,
        installmentsInfo: InstallmentsInformation? = null,
        additionalData: Extras? = null,
        ticketInfo: TicketInfo? = null,
        paymentConfig: PaymentConfig? = null,
        countryCode: String? = null,
        flowId: String? = null,
        logs: LogsConfig? = null,
        browserInfo: BrowserInfo? = null
    ): Ott? {
        val result =
            repository.createPayment(
                checkoutSession,
                paymentType,
                customerData,
                cardData,
                issuerId,
                securityCode,
                installmentsInfo,
                additionalData,
                ticketInfo,
                paymentConfig,
                countryCode,
                flowId,
                logs,
                browserInfo
            )
        return when (result.status) {
            // The response data is cast to Ott?, so a null data field on SUCCESS also returns
            // null, without writing errorMessage.
            ResultStatus.SUCCESS -> result.data as Ott?
            ResultStatus.ERROR -> {
                errorMessage = result.error
                return null
            }
        }
    }
}
