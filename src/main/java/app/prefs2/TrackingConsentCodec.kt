/*
 * Converts tracking consent to and from a comma-separated string of four booleans, and turns epoch
 * milliseconds into an Instant. Each of the three public methods delegates to a private helper.
 */
package app.prefs2

import java.time.Instant
import app.consent.TrackingConsentData

object TrackingConsentCodec {
    fun serializeTrackingConsent(consent: TrackingConsentData): String = encodeTrackingConsent(consent)
    fun deserializeTrackingConsent(value: String): TrackingConsentData = decodeTrackingConsent(value)
    fun toInstant(millis: Long): Instant = epochMillisToInstant(millis)
    // Private implementation detail methods below --------------------------------------------------------

    private fun epochMillisToInstant(millis: Long): Instant {
        return Instant.ofEpochMilli(millis)
    }

    private fun decodeTrackingConsent(value: String): TrackingConsentData {
        // toBoolean gives true only for "true" in any letter case, so any other field text decodes
        // as false.
        val values = value.split(",").map { it.toBoolean() }
        // Any field count other than four, such as a missing or truncated entry, falls back to
        // analytics and ad storage enabled, with the other two fields left to the constructor's
        // defaults.
        if (values.size != 4) {
            return TrackingConsentData(
                isAnalyticsStorageEnabled = true,
                isAdStorageEnabled = true,
            )
        }
        return TrackingConsentData(
            isAnalyticsStorageEnabled = values[0],
            isAdStorageEnabled = values[1],
            isAdUserDataEnabled = values[2],
            isAdPersonalizationEnabled = values[3],
        )
    }

    private fun encodeTrackingConsent(consent: TrackingConsentData): String {
        // The field order, as in "true,false,true,false", must match the indices
        // decodeTrackingConsent reads.
        return "${consent.isAnalyticsStorageEnabled},${consent.isAdStorageEnabled},${consent.isAdUserDataEnabled},${consent.isAdPersonalizationEnabled}"
    }

}
