/*
 * Keeps process-wide settings and a session id, and posts a collected device snapshot to a
 * configured endpoint in the background. configure stores the endpoint, organization id, logging
 * flag and sampling rate, and requests a location. getSessionId returns the stored id at once,
 * first creating one if none is stored, and launches buildAndSend on GlobalScope. buildAndSend
 * sends nothing while the organization id or the stored session id is blank. Otherwise
 * buildPayload blocks on the collector, builds a map, and RetryingSender sends it, so configure
 * must run before getSessionId for anything to be sent.
 */
package fingerprint.session

import android.content.Context
import collector.SnapshotCollector
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import telemetry.LocationCache
import telemetry.RetryingSender
import telemetry.SessionStore

object FingerprintSession {
    private val sessionStore = SessionStore()
    private val apiClient = RetryingSender()
    val collector = SnapshotCollector()
    private var apiUrl: String = "https://api-sandbox.payments.example/fingerprint/session/mobile"
    private var organizationId: String = ""
    private var loggingEnabled: Boolean = true
    private var samplingRate: Double = 1.0
    /**
     * Prints which value was missing and returns null, checking organizationId first; otherwise it
     * returns the payload it built.
     */
    private fun buildAndSend(context: Context): Map<String, Any?>? {
        if (organizationId.isBlank() || sessionStore.read(context).isBlank()) {
            if (organizationId.isBlank()) {
                print("No organizationId provided")
            } else {
                print("No sessionId provided")
            }
            return null
        }
        val payload = buildPayload(context)
        if (payload.isNotEmpty()) {
            apiClient.send(context, payload, apiUrl)
        }
        return payload
    }

    private fun buildPayload(context: Context): Map<String, Any?> {
        val payload = mutableMapOf<String, Any?>()
        // runBlocking holds the calling thread, here a GlobalScope worker, until collector.run
        // finishes; only its metrics and validResponses entries are copied.
        val additionalData = runBlocking { collector.run(samplingRate, context) } as Map<String, Any>
        payload["sdkVersion"] = "0.0.5"
        payload["organizationId"] = organizationId
        payload["sessionId"] = sessionStore.read(context)
        payload["metrics"] = additionalData["metrics"]
        payload["mobileApplication"] = additionalData["validResponses"]

        // Drop entries whose value is missing
        payload.values.removeAll(listOf(null))
        return payload
    }

    fun getSessionId(c: Context): String {
        // The store is refreshed before reading so an empty stored value is detected and replaced
        // below.
        sessionStore.refresh(c)
        var sessionFp : String = sessionStore.read(c)
        if (sessionFp != ""){
            GlobalScope.launch {
                buildAndSend(c)
            }
        } else {
            // The new id is written before the launch so buildAndSend reads it instead of a blank
            // value.
            val uuid = sessionStore.generateId()
            sessionStore.write(c, uuid)
            GlobalScope.launch {
                buildAndSend(c)
            }
            return uuid
        }
        return sessionFp
    }
    fun configure(
        c: Context,
        organizationId: String,
        url: String = "https://api-sandbox.payments.example/fingerprint/session/mobile",
        loggingEnabled: Boolean = true,
        samplingRate: Double = 1.0
    ) {
        LocationCache.requestLocation(c, this.loggingEnabled)
        apiUrl = url
        this.organizationId = organizationId
        this.loggingEnabled = loggingEnabled
        this.samplingRate = if (samplingRate < 1.0) 1.0 else samplingRate
    }
}
