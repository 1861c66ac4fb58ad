/*
 * Turns a partial EventDTO into a complete LOG event and passes it to the EventHandler for
 * queuing. Fields set on the incoming log take priority. Missing sessions and country come from
 * CustomerModel or CheckoutModel when the injector holds them, and device, locale and environment
 * data come from Build and SdkClient. Errors take a separate path: reportError only records a
 * crash metric and never builds or queues an event.
 */
package analytics.events

import android.content.Context
import android.os.Build
import injection.getInjector
import app.locale.LocaleContextWrapper
import app.metrics.AnalyticsEvent
import app.metrics.ErrorMetrics
import app.metrics.MetricsCollector
import app.model3.CheckoutModel
import app.model3.CustomerModel
import app.sdk.SdkClient
import app.sdk.toCode
import com.valrenix.payments.network.services.core.models.EventDTO
import com.valrenix.payments.network.services.core.models.EventMetaDataDTO
import com.valrenix.payments.network.services.core.models.HeadersDTO
import repository.ParamsSdkSettingsRepository
import java.util.Calendar

/**
 * The `EventLogger` class builds log events and hands them to the event batch for publishing.
 * It also reports errors to the performance metrics.
 */
internal class EventLogger(
    private val publishBatch: EventHandler,
    private val sdkSettingsRepository: ParamsSdkSettingsRepository,
    private val performance: MetricsCollector,
) : ErrorReporter {

    /**
     * Logs an event built from the provided log, filling missing session data from the SDK state.
     *
     * @param log The `EventDTO` object that contains the details of the log to be reported.
     */
    override fun logEvent(log: EventDTO, context: Context) {
        // The injector is consulted only when the log carries no session, and the result may still
        // be null if neither source has one.
        val customerSession = log.customerSession ?: context.getInjector().getOrNull<CustomerModel>()?.customerSession
        val checkoutSession = log.checkoutSession ?: context.getInjector().getOrNull<CheckoutModel>()?.checkoutSession
        // deviceId receives the manufacturer and model joined by a space, which describes the
        // hardware rather than a single device.
        val hardware = "${Build.MANUFACTURER} ${Build.MODEL}"
        val packageName = context.packageName
        val environment = SdkClient.getInstance(context).environment.name
        val level = log.level
        // An explicit language in the SdkClient config wins. Only without one is the locale
        // resolved from the context, and the metadata language below repeats the same rule.
        val locale: String = SdkClient.getInstance(context).config.language?.toCode() ?: with(LocaleContextWrapper) {
            toLanguageCode(
                resolveLocale(context)
            )
        }
        val headers = HeadersDTO(
            locale,
            platform = "android",
            xVersion = "2.11.1"
        )

        // Uses Date.toString of the moment the event is built, not of its upload. That is a
        // local-time text form, not ISO 8601.
        val eventDateStamp = Calendar.getInstance().time.toString()


        val stepName = log.stepName
        val stepFunction = log.stepFunction
        val stepLocation = log.stepLocation
        val stackTrace = log.stackTrace
        // let runs even when the log has no metadata, so every event carries metadata. Country,
        // API key and language are filled from SDK state, while the document fields stay null.
        val metadata = log.metadata.let {
            val country = it?.country ?: context.getInjector().getOrNull<CheckoutModel>()?.countryCode
            // env holds SdkClient's apiKey and is sent as publicApiKey.
            val env = SdkClient.getInstance(context).apiKey
            val language = SdkClient.getInstance(context).config.language?.toCode() ?: LocaleContextWrapper.toLanguageCode(
                locale = LocaleContextWrapper.resolveLocale(context)
            )
            val documentType = it?.documentType
            val documentValue = it?.documentNumber
            val documentRegex = it?.documentRegex
            val documentFunction = it?.documentFunction
            EventMetaDataDTO(
                country = country,
                publicApiKey = env,
                language = language,
                documentType = documentType,
                documentNumber = documentValue,
                documentRegex = documentRegex,
                documentFunction = documentFunction,
            )
        }
        val errorMessage = log.errorMessage
        val errorOrigin = log.errorOrigin

        val eventBody =  EventDTO(
            clientAppName = "sdk-android",
            sdkVersion = "2.11.1",
            checkoutSession = checkoutSession,
            customerSession = customerSession,
            applicationName = packageName,
            deviceId = hardware,
            environment = environment,
            headers = headers,
            level = level,
            platform = "android",
            originalCreatedAt = eventDateStamp,
            stepName = stepName,
            stepFunction = stepFunction,
            stepLocation = stepLocation,
            stackTrace = stackTrace,
            type = "LOG",
            metadata = metadata,
            errorOrigin = errorOrigin,
            errorMessage = errorMessage
        )
        // Only the rebuilt event is handed on; the incoming log object itself is not forwarded.
        publishBatch.handleEvent(eventBody, context)
    }

    /**
     * tag, event and extra are ignored. Only the message and, when a throwable is given, its full
     * stack trace text reach the crash metric; without a throwable the trace is null.
     */
    override fun reportError(tag: String?, message: String?, throwable: Throwable?, event: AnalyticsEvent?, extra: String?) {
        val deltaEvent = ErrorMetrics(message, throwable?.let { it.stackTraceToString() } )
        performance.addCrashEvent( deltaEvent )
    }
}
