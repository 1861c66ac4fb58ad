/*
 * Wraps a remote-config model and exposes typed flags and settings read from it by key. The
 * constructor configures the model and then, on the given dispatcher, filters its cached values
 * down to experiment keys. It publishes that map on a behavior relay and adds it to the logger as
 * custom keys. Getters read single values on demand. Settings that hold JSON are parsed with
 * Moshi, and a parse failure is logged with the raw text and replaced by a fallback value.
 */
package com.raldevio.android.core.firely

import android.content.Context
import app.logging.Logger
import com.jakewharton.rxrelay3.BehaviorRelay as Subject
import app.flow.StatusFlow
import app.remoteconfig.CheckoutSheet
import app.remoteconfig.CheckoutSheet.Flag.DATADOG_ENABLED
import app.remoteconfig.CheckoutSheet.Flag.HELP_CENTER_ARTICLES
import app.remoteconfig.CheckoutSheet.Flag.SUGGESTED_TRIPS
import app.remoteconfig.CheckoutSheet.Flag.TRIP_REMINDER
import app.remoteconfig.CheckoutSheet.Setting.BRAZIL_ANTT_SUPPORT_URL
import app.remoteconfig.CheckoutSheet.Setting.BUS_TRACKING_OPERATORS
import app.remoteconfig.CheckoutSheet.Setting.CONFIRMATION_SURVEY
import app.remoteconfig.CheckoutSheet.Setting.DATADOG_RUM_SAMPLE_RATE
import app.remoteconfig.CheckoutSheet.Setting.GO_TAB_SURVEY
import app.remoteconfig.CheckoutSheet.Setting.INAPP_REVIEW_TRIGGER_COOLDOWN
import app.remoteconfig.CheckoutSheet.Setting.MIN_RECOMMENDED_VERSION_CODE
import app.remoteconfig.CheckoutSheet.Setting.SPREEDLY_PAYMENT_FORM_URL
import app.remoteconfig.CheckoutSheet.Setting.VOICE_SEARCH
import app.remoteconfig.EnrollmentModel
import com.raldevio.android.core.logging.addCustomKeys
import com.raldevio.android.core.logging.logError
import com.raldevio.android.core.models.OperatorsWithTracker
import com.raldevio.android.core.models.VoiceSearchConfig
import com.google.firebase.FirebaseOptions
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope

class RemoteConfigs(
    appContext: Context,
    isDebug: Boolean,
    private val firely: EnrollmentModel,
    options: FirebaseOptions?,
    private val moshi: Moshi,
    private val logger: Logger,
    ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Starts empty and receives the experiment map once the dispatched block runs, so subscribers
     * see nothing until then and get the latest map afterwards.
     */
    private var statusSubject = Subject.create<Map<String, Any?>>()

    init {
        firely.configure(appContext, options)
            .setDebugEnabled(isDebug)
        // The experiment scan runs on the given dispatcher rather than blocking the constructor,
        // which means getStatus can be called before any value has been published.
        ioDispatcher.dispatch(GlobalScope.coroutineContext) {
            val experiments = getExperiments()
            statusSubject.accept(experiments)
            // Each value is stringified for the logger, so a null value is stored as the text
            // "null".
            logger.addCustomKeys(experiments.mapValues { it.value.toString() })
            logger.debug(TAG, "RemoteConfigs experiments: $experiments")
        }
    }

    /**
     * Hands out the relay itself typed as StatusFlow, so callers observe the same instance that
     * init feeds.
     */
    fun getStatus(): StatusFlow = statusSubject

    fun getBrazilAnttSupportUrl(): String =
        firely.find(BRAZIL_ANTT_SUPPORT_URL).value as String

    fun getGoTabSurvey(): String = firely.find(GO_TAB_SURVEY).value as String

    fun getVoiceSearchConfig(): VoiceSearchConfig {
        val voiceSearchConfigJson = firely.find(VOICE_SEARCH).value as String
        val adapter = moshi.adapter(VoiceSearchConfig::class.java)
        // A JSON literal null and any thrown exception both end in the fallback config, and only
        // the exception path is logged.
        return try {
            adapter.fromJson(voiceSearchConfigJson) ?: defaultVoiceSearchConfig()
        } catch (e: Exception) {
            logParseError(voiceSearchConfigJson, CouldNotParseVoiceSearchConfig)
            defaultVoiceSearchConfig()
        }
    }

    /**
     * The number from the config is converted with toInt, so a fractional value such as 3.9 would
     * become 3.
     */
    fun getMinRecommendedVersionCode(): Int =
        firely.findNumber(MIN_RECOMMENDED_VERSION_CODE).value.toInt()

    fun getSpreedlyPaymentFormUrl(): String =
        firely.find(SPREEDLY_PAYMENT_FORM_URL).value as String

    fun isHelpCenterArticles(): Boolean =
        firely.findBoolean(HELP_CENTER_ARTICLES).value

    fun isSuggestedTripsEnabled(): Boolean = firely.findBoolean(SUGGESTED_TRIPS).value

    fun isTripReminderEnabled(): Boolean = firely.findBoolean(TRIP_REMINDER).value

    fun getInappReviewTriggerCooldown(): Int =
        firely.findNumber(INAPP_REVIEW_TRIGGER_COOLDOWN).value.toInt()

    fun isDatadogEnabled(): Boolean =
        firely.findBoolean(DATADOG_ENABLED).value

    /**
     * The value passes through Int before Float, so a configured 12.5 yields 12.0.
     */
    fun getDatadogRumSampleRate(): Float =
        firely.findNumber(DATADOG_RUM_SAMPLE_RATE).value.toInt().toFloat()

    fun getConfirmationSurvey(): String =
        firely.find(CONFIRMATION_SURVEY).value as String

    fun getBusTrackingOperators(): List<OperatorsWithTracker> {
        val jsonString = firely.find(BUS_TRACKING_OPERATORS).value as String
        // The parameterized type is built explicitly because the element type of List is erased at
        // runtime and Moshi needs it to pick the element adapter.
        val adapter = moshi.adapter<List<OperatorsWithTracker>>(
            Types.newParameterizedType(List::class.java, OperatorsWithTracker::class.java)
        )
        // Only Moshi's IO and data-shape exceptions are caught here, and both give an empty list;
        // any other exception propagates to the caller.
        return try {
            adapter.fromJson(jsonString) ?: emptyList()
        } catch (e: IOException) {
            logParseError(jsonString, CouldNotParseOperatorsWithTracker)
            emptyList()
        } catch (e: JsonDataException) {
            logParseError(jsonString, CouldNotParseOperatorsWithTracker)
            emptyList()
        }
    }

    /**
     * Keeps a cached entry only if its key equals the key of some experiment entry, so all other
     * config values are excluded from the published map.
     */
    private fun getExperiments(): Map<String, Any?> {
        return firely.getConfig().getCachedValues()
            .filter { (key, _) ->
                CheckoutSheet.Experiment.entries.any { experiment -> key == experiment.key }
            }
    }

    private fun defaultVoiceSearchConfig(): VoiceSearchConfig {
        return VoiceSearchConfig(false)
    }

    /**
     * The raw JSON is passed as a format argument, so any percent signs in it are not read as
     * format directives.
     */
    private fun logParseError(rawJson: String, error: Throwable) {
        logger.logError(TAG, error, "Could not parse json: %s", rawJson)
    }

    /**
     * These singleton throwables serve as fixed error markers for logParseError; each captures its
     * stack trace once, when the object is first initialized.
     */
    object CouldNotParseVoiceSearchConfig : Throwable("Could not parse voice search config")
    object CouldNotParseOperatorsWithTracker : Throwable("Could not parse operators with tracker")

    companion object {
        private const val TAG = "RemoteConfigs"
    }
}
