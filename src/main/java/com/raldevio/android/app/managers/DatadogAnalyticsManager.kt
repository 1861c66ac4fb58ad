/*
 * Sets up the Datadog SDK with RUM, tracing and logging when remote config enables it, and passes
 * each kept RUM session id to the registered callbacks. Tracking consent comes from stored
 * preferences at initialize time, and setDebugEnabled can override it later. A callback must be
 * registered before a session starts to hear about it, and none is called if the remote flag turns
 * Datadog off.
 */
package com.raldevio.android.app.managers

import android.content.Context
import android.util.Log
import com.raldevio.android.core.firely.RemoteConfigs
import app.prefs2.PreferencesStore
import com.raldevio.android.core.logging.DatadogLogger
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.RumSessionListener
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import com.datadog.android.trace.AndroidTracer
import com.datadog.android.trace.Trace
import com.datadog.android.trace.TraceConfiguration
import io.opentracing.util.GlobalTracer
import unnamed.SdkInitializer

class DatadogAnalyticsManager(
    private val datadogLogger: DatadogLogger,
    private val appPreferences: PreferencesStore,
    private val remoteConfigs: RemoteConfigs,
) : SdkInitializer {
    /**
     * Because this is a LinkedHashSet, adding the same callback twice registers it once, and
     * callbacks are notified in registration order.
     */
    private val listeners = LinkedHashSet<SdkInitializer.InitCallback>()

    /**
     * Consent is PENDING until hasTrackingConsentData() is true, then NOT_GRANTED or GRANTED depending on
     * getTrackingConsentData().isAnalyticsStorageEnabled.
     */
    private val trackingConsent: TrackingConsent
        get() {
            // Read on every access, so the consent passed to Datadog.initialize reflects the
            // preferences at that moment only.
            val isPreferencesAvailable = appPreferences.hasTrackingConsentData()
            return if (!isPreferencesAvailable) {
                TrackingConsent.PENDING
            } else if (!appPreferences.getTrackingConsentData().isAnalyticsStorageEnabled) {
                TrackingConsent.NOT_GRANTED
            } else {
                TrackingConsent.GRANTED
            }
        }

    override fun setBaseUrl(baseUrl: String?) {
        // The base URL is passed as the user id argument, with name and email left null.
        Datadog.setUserInfo(baseUrl, null, null)
    }

    override fun setCallback(listener: SdkInitializer.InitCallback) {
        listeners.add(listener)
    }

    override fun initialize(
        context: Context,
        applicationId: String,
        clientToken: String,
        environmentName: String,
        appVariantName: String,
    ) {
        // With the flag off, nothing below runs: no SDK, RUM, tracer or logger setup, and no
        // session callbacks.
        if (!remoteConfigs.isDatadogEnabled()) return
        Datadog.setVerbosity(Log.ERROR)

        Datadog.initialize(
            context,
            Configuration.Builder(clientToken, environmentName, appVariantName)
                .setFirstPartyHosts(listOf("travel.example"))
                .useSite(DatadogSite.US1)
                .build(),
            trackingConsent,
        )

        // The session sample rate comes from remote config, so only that share of sessions is
        // recorded.
        Rum.enable(
            RumConfiguration.Builder(applicationId)
                .trackUserInteractions()
                .trackBackgroundEvents(true)
                .useViewTrackingStrategy(MixedViewTrackingStrategy(true))
                .setSessionSampleRate(remoteConfigs.getDatadogRumSampleRate())
                .setSessionListener(
                    object : RumSessionListener {
                        override fun onSessionStarted(
                            sessionId: String,
                            isDiscarded: Boolean,
                        ) {
                            // Discarded sessions are the ones not sampled in; only kept sessions
                            // reach the callbacks.
                            if (!isDiscarded) notifySessionCreated(sessionId)
                        }
                    },
                )
                .build(),
        )
        Trace.enable(TraceConfiguration.Builder().build())
        // Registers a tracer with the OpenTracing GlobalTracer after Trace.enable, so code that
        // uses that API reports to Datadog.
        GlobalTracer.register(AndroidTracer.Builder().build())
        // The logger is initialized last, once the SDK it writes to exists.
        datadogLogger.initialize()
    }

    override fun setDebugEnabled(enabled: Boolean) {
        // Overrides the consent computed from preferences: true grants it and false withholds it.
        Datadog.setTrackingConsent(
            if (enabled) {
                TrackingConsent.GRANTED
            } else {
                TrackingConsent.NOT_GRANTED
            },
        )
    }

    fun notifySessionCreated(sessionId: String) {
        listeners.forEach { it.onResult(sessionId) }
    }
}
