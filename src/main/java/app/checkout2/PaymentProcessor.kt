/*
 * Turns a checkout session into a payment result. It first fetches SDK settings, caches them,
 * publishes them and any events-log config in the injector's instance map, and prepares fonts. It
 * then either tokenises a card through runCardPayment or hands off to an ActionProcessor chosen
 * from the strategies map by payment type. runCardPayment can collect a device id and fingerprint
 * from the session's providers before calling createPayment and wrapping the returned Ott. Each
 * failing helper writes its error text into the instance's lastError, and the Error results built
 * in create and runCardPayment read that field back, so it is state shared across the whole call
 * chain.
 */
package app.checkout2

import app.fonts.DynamicFonts
import app.font.FontLoader
import kotlinx.coroutines.CoroutineScope as TaskScope
import app.fingerprint.fetchInfoAfterDelay
import app.fingerprint.collectDeviceFingerprint
import app.fingerprint.buildFraudScript
import app.fingerprint.getPayPalClientMetadataId
import app.network.ApiResult
import datasource.CacheDataSource
import analytics.events.LogsConfig
import android.content.Context
import app.checkout.ActionProcessor
import app.checkout.CheckoutResult as PaymentAction2
import app.checkout.CheckoutResult.Error as ErrorPaymentAction
import app.checkout.CheckoutResult.OttPaymentAction
import app.countries2.SessionResponse
import app.di5.DependencyModule.getInjector
import app.model3.BrowserInfo
import app.model3.CheckoutModel
import app.model3.CustomerPayer
import app.model3.Extras
import app.model3.InstallmentsInformation
import app.model3.Ott
import app.model3.PaymentCardInformation
import app.model3.PaymentConfig
import app.model3.PaymentMethodModel
import app.model3.TicketInfo
import app.settings2.SDKSettings
import app.settings2.toSdkInternalSettings
import app.theme2.isNightMode
import app.ui.utils.LanguageUtils
import payments.repository.PaymentRepository
import ui.components.CardDeployedInformation

/**
 * Keyed by payment type strings, plus the special keys "APM" (fallback) and "C2P_GOLDEN_FLOW"; the
 * map is only read, never changed.
 */
internal class PaymentProcessor(
    private val strategies: Map<String, ActionProcessor>
) : ExtendedSessionCreator {

    /**
     * create never clears this field, so the text put into an Error result is the latest failure
     * recorded on this instance, which may come from an earlier step such as requestSession or a
     * device resolver.
     */
    private var lastError: String? = null
    /**
     * The card branch runs only when the selected method is "CARD" and the caller already holds
     * card details; every other case first asks the repository for payment info and branches on
     * its formEnable flag.
     */
    override suspend fun create(
        context: Context,
        checkout: CheckoutModel,
        cardDeployed: CardDeployedInformation,
        language: String,
        repository: PaymentRepository,
        fontLoader: FontLoader,
        cacheDataSource: CacheDataSource,
        scope: TaskScope,
        browser: BrowserInfo?,
        seamless: Boolean
    ): PaymentAction2 {
        // A failed settings request doesn't stop the payment: all setup below is skipped, and
        // strategies later receive null settings.
        val sdkSettings: SDKSettings? = requestSession(repository, checkout, this)
        if (sdkSettings != null) {
            cacheDataSource.saveSdkSettings(sdkSettings)
            // GUARDAR SETTINGS GLOBALMENTE
            val serviceRegistry = getInjector(context)
            // The cache above keeps the full settings, while the registry may get a style-less
            // copy. For example, darkMode true on a device in night mode stores a copy with styles
            // = null; any other case stores the original object.
            serviceRegistry.instances[SDKSettings::class.java.name] =
                sdkSettings.takeIf { sdkSettings.settings?.ui?.darkMode == true && context.isNightMode() }
                    ?.copy(styles = null) ?: sdkSettings

            // EXTRAER Y GUARDAR LOGSCONFIG GLOBALMENTE
            val eventsLogs = sdkSettings.internalSettings?.eventsLogs
            if (eventsLogs != null) {
                // The conversion can itself yield null, in which case no LogsConfig is registered.
                val logsConfig = eventsLogs.toSdkInternalSettings()
                if (logsConfig != null) {
                    val serviceRegistry = getInjector(context)
                    serviceRegistry.instances[LogsConfig::class.java.name] = logsConfig
                }
            }

            val fontFamily = sdkSettings.styles?.global?.fontFamily

            var shouldUseFallback = true
            if (fontFamily != null) {
                // Intentar cargar la fuente externa primero
                val externalFont = sdkSettings.externalFonts?.find { it.familyName == fontFamily }
                if (externalFont != null) {
                    fontLoader.loadFonts(context, externalFont, context.cacheDir)
                }
                // Any declared font family turns the fallback off, even when no external font
                // matches it and nothing is loaded.
                shouldUseFallback = false
            }

            // Aplicar fallback si no hay fuente definida
            if (shouldUseFallback) {
                // The lookup order is instance, then creator, then factory. Only the creator
                // branch changes the registry, by caching the created service under the class
                // name; the factory branch builds a new object that isn't stored.
                val fontsClass = DynamicFonts::class.java
                val serviceRegistry = getInjector(context)
                if (serviceRegistry.instances.containsKey(fontsClass.name)) {
                    serviceRegistry.instances[fontsClass.name] as DynamicFonts
                } else if (serviceRegistry.creators.containsKey(fontsClass.name)) {
                    serviceRegistry.creators[fontsClass.name]?.let { creator ->
                        val service = creator.invoke()
                        serviceRegistry.instances[fontsClass.name] = service
                        // This cast throws if the registered creator returns something that is not
                        // DynamicFonts.
                        service as DynamicFonts
                    }
                } else if (serviceRegistry.factories.containsKey(fontsClass.name)) {
                    serviceRegistry.factories[fontsClass.name]?.let { factory ->
                        factory.invoke() as DynamicFonts
                    }
                }
            }
        }

        // hasVaultedToken is true only for a non-empty vaulted token, so a null or "" token skips
        // device-data collection.
        if (checkout.paymentSelected?.paymentMethodType == "CARD" &&
            cardDeployed.paymentCardInformation != null
        ) {
            return runCardPayment(
                context = context,
                checkout = checkout,
                customer = cardDeployed.customerPayer,
                card = cardDeployed.paymentCardInformation,
                language = language,
                installments = cardDeployed.installmentsInformation,
                processor = this,
                repository = repository,
                browser = browser,
                hasVaultedToken = !checkout.paymentSelected?.vaultedToken.isNullOrEmpty()
            )
        } else {
            // A failed request ends here with an Error result carrying lastError, or "" if none
            // was recorded.
            val paymentMethodModel =
                requestPaymentInfo(repository, checkout, this) ?: return ErrorPaymentAction(lastError ?: "")

            if (!paymentMethodModel.formEnable) {
                // With the form disabled, the server's stored customer and card data are used
                // instead of user input, no installments are sent, and hasId() decides whether
                // device data is collected.
                return runCardPayment(
                    context = context,
                    checkout = checkout,
                    customer = paymentMethodModel.customerData,
                    card = paymentMethodModel.cardData,
                    language = language,
                    installments = null,
                    processor = this,
                    repository = repository,
                    browser = browser,
                    hasVaultedToken = paymentMethodModel.hasId()
                )
            } else {
                // If neither the chosen key nor "APM" is in the map, processorAction is null and
                // the result is Error("NotFoundStrategy").
                val processorAction = selectStrategy(paymentMethodModel)
                    ?: strategies["APM"]

                return processorAction?.process(
                    context,
                    checkout,
                    paymentMethodModel,
                    language,
                    repository,
                    sdkSettings,
                    scope,
                    browser,
                    seamless,
                ) ?: ErrorPaymentAction("NotFoundStrategy")
            }
        }
    }

    /**
     * Example: type "CARD" with isC2pEnabled true picks "C2P_GOLDEN_FLOW"; "CARD" with false or
     * null picks strategies["CARD"]. The comparison with true handles a nullable flag.
     */
    private fun selectStrategy(
        paymentMethodModel: PaymentMethodModel
    ): ActionProcessor? {
        val isCard = paymentMethodModel.type == "CARD"
        val isC2P = paymentMethodModel.isC2pEnabled == true
        return if (isCard && isC2P) {
            strategies["C2P_GOLDEN_FLOW"]
        } else {
            strategies[paymentMethodModel.type]
        }
    }

    companion object {
        /**
         * Loads the session config for the session and selected method type. runCardPayment merges
         * its antiFraud and applicationData lists into providers for the device resolvers.
         */
        private suspend fun requestToken(
            repository: PaymentRepository,
            checkout: CheckoutModel,
            processor: PaymentProcessor
        ): SessionResponse? {
            val result = repository.fetchSessionConfig(
                checkout.checkoutSession,
                checkout.paymentSelected.paymentMethodType
            )
            // The when covers the two result statuses; the error branch records the message before
            // returning null.
            when (result.status) {
                ApiResult.ResultStatus.SUCCESS -> {
                    val data = result.data

                    return data
                }

                ApiResult.ResultStatus.ERROR -> {
                    processor.lastError = result.error

                    return null
                }
            }
        }

        private suspend fun requestPaymentInfo(
            repository: PaymentRepository,
            checkout: CheckoutModel,
            processor: PaymentProcessor
        ): PaymentMethodModel? {
            // A missing vaulted token is sent as an empty string.
            val result = repository.getPaymentInfo(
                checkout.checkoutSession,
                checkout.paymentSelected.paymentMethodType,
                checkout.paymentSelected.vaultedToken.orEmpty()
            )
            when (result.status) {
                ApiResult.ResultStatus.SUCCESS -> {
                    val data = result.data

                    return data
                }

                ApiResult.ResultStatus.ERROR -> {
                    processor.lastError = result.error

                    return null
                }
            }
        }

        private suspend fun requestSession(
            repository: PaymentRepository,
            checkout: CheckoutModel,
            processor: PaymentProcessor
        ): SDKSettings? {
            // Unlike the other requests, only the checkout session is sent here.
            val result = repository.getSdkSettings(
                checkout.checkoutSession,
            )
            when (result.status) {
                ApiResult.ResultStatus.SUCCESS -> {
                    val data = result.data
                    return data
                }

                ApiResult.ResultStatus.ERROR -> {
                    processor.lastError = result.error
                    return null
                }
            }
        }

        /**
         * Every optional argument defaults to null and is forwarded as-is to createPayment.
         */
        private suspend fun fetchCardDetails(
            repository: PaymentRepository,
            checkout: CheckoutModel,
            processor: PaymentProcessor,
            customer: CustomerPayer? = null,
            card: PaymentCardInformation? = null,
            issuerCode: String? = null,
            securityCode: String? = null,
            installments: InstallmentsInformation? = null,
            extras: Extras? = null,
            ticket: TicketInfo? = null,
            paymentConfig: PaymentConfig? = null,
            countryCode: String? = null,
            language: String? = null,
            eventsLogs: LogsConfig? = null,
            browser: BrowserInfo? = null
        ): Ott? {
            val result = repository.createPayment(
                checkoutSession = checkout.checkoutSession,
                paymentMethod = checkout.paymentSelected,
                customer = customer,
                card = card,
                issuerCode = issuerCode,
                securityCode = securityCode,
                installments = installments,
                extras = extras,
                ticket = ticket,
                paymentConfig = paymentConfig,
                countryCode = countryCode,
                language = language,
                eventsLogs = eventsLogs,
                browser = browser
            )
            when (result.status) {
                ApiResult.ResultStatus.SUCCESS -> {
                    val data = result.data

                    // The cast throws if the repository returns a non-Ott object. A success with
                    // null data also returns null, leaving lastError unchanged.
                    return data as Ott?
                }

                ApiResult.ResultStatus.ERROR -> {
                    processor.lastError = result.error
                    return null
                }
            }
        }

        /**
         * Checks providers in a fixed order: MERCADO_PAGO, then PAYPAL, then COINFLOW. For
         * example, a list holding both PAYPAL and MERCADO_PAGO takes the Mercado Pago path.
         */
        private suspend fun resolveDeviceId(
            processor: PaymentProcessor,
            context: Context,
            validProviders: List<app.countries2.ProviderInfo2>?
        ): String? {
            if (validProviders == null) {
                processor.lastError = "collectDeviceId - noProvider"

                return null
            }

            if (validProviders.any { it.code == "MERCADO_PAGO" }) {
                validProviders.firstOrNull { it.metadata != null }

                return fetchInfoAfterDelay(context, 300)
            }

            if (validProviders.any { it.code == "PAYPAL" }) {
                return getPayPalClientMetadataId(context.applicationContext)
            }

            if (validProviders.any { it.code == "COINFLOW" }) {
                // Example: a COINFLOW provider whose COMPLETE_CHARGEBACK_PROTECTION field is
                // "TRUE" enables collection, since case is ignored; "false" or a missing field
                // falls through to the error below.
                val isEnableFingerPrint = validProviders.any { provider ->
                    provider.code == "COINFLOW" && provider.fields.orEmpty()
                        .any { it.key == "COMPLETE_CHARGEBACK_PROTECTION" && it.value.equals("true", ignoreCase = true) }
                }

                if (isEnableFingerPrint) {
                    return collectDeviceFingerprint(context, validProviders)
                }
            }

            processor.lastError = "collectDeviceId - noProvider"

            return null
        }

        /**
         * Unlike resolveDeviceId, this is not suspend and doesn't depend on list order: any one of
         * the three codes is enough to build the fraud script.
         */
        private fun resolveFingerprint(
            checkout: CheckoutModel,
            processor: PaymentProcessor,
            context: Context,
            validProviders: List<app.countries2.ProviderInfo2>?,
        ): String? {
            if (!validProviders.isNullOrEmpty()) {
                val isValidProvider = validProviders.any {
                    it.code == "CYBERSOURCE" || it.code == "AIRWALLEX" || it.code == "CLEAR_SALE"
                }
                if (isValidProvider) {
                    return buildFraudScript(
                        context.applicationContext,
                        validProviders
                    )
                }
            }

            // A null provider list is checked as an empty code list. The merchant session id is
            // returned only when it is non-empty and LanguageUtils accepts the codes.
            if (!checkout.merchantSessionId.isNullOrEmpty() && LanguageUtils.isValidProviderList(
                    validProviders?.map { it.code }.orEmpty()
                )
            ) {
                return checkout.merchantSessionId
            }
            processor.lastError = "deviceFingerPrint"

            return null
        }

        private suspend fun runCardPayment(
            context: Context,
            checkout: CheckoutModel,
            customer: CustomerPayer? = null,
            card: PaymentCardInformation? = null,
            language: String,
            installments: InstallmentsInformation? = null,
            processor: PaymentProcessor,
            repository: PaymentRepository,
            browser: BrowserInfo?,
            hasVaultedToken: Boolean
        ): PaymentAction2 {
            var deviceIdValue: String? = null
            var deviceFingerPrintValue: String? = null

            // Device data is collected only for vaulted tokens, from the anti-fraud and
            // application-data providers of requestToken's session; a resolver that finds none
            // returns null and leaves an error in lastError.
            if (hasVaultedToken) {
                // If requestToken fails, providers is null and resolveDeviceId records
                // "collectDeviceId - noProvider".
                val providers = requestToken(repository, checkout, processor)?.let { it.antiFraud + it.applicationData }
                // A null from either resolver doesn't stop the payment; the value is just sent as
                // null. An error recorded here can still remain in lastError after later steps
                // succeed.
                deviceIdValue = resolveDeviceId(processor, context, providers)
                deviceFingerPrintValue = resolveFingerprint(
                    checkout,
                    processor,
                    context,
                    providers
                )
            }

            // The device values reach the request only through the customer copy. If customer is
            // null, they are dropped. Example: language "es" and country "CO" give the nested
            // browser info the language "es-CO", while the top-level browser is passed unchanged.
            val ott: Ott? = fetchCardDetails(
                repository = repository,
                checkout = checkout,
                processor = processor,
                customer = customer?.copy(
                    deviceFingerPrint = deviceFingerPrintValue,
                    thirdPartySessionId = deviceIdValue,
                    browserInfo = browser?.copy(
                        language = language + "-" + checkout.countryCode
                    )
                ),
                card = card,
                issuerCode = card?.issuerCode,
                securityCode = card?.securityCode,
                installments = installments,
                countryCode = checkout.countryCode,
                language = language,
                browser = browser,
            )

            // A null Ott becomes an Error with the latest recorded message, or "" if none was
            // recorded.
            return if (ott != null) {
                OttPaymentAction(ott)
            } else {
                ErrorPaymentAction(processor.lastError ?: "")
            }
        }
    }
}
