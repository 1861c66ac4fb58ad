/*
 * Each Trackable reaches a tracker through track. onConsentChanged does nothing by default, so a
 * tracker that ignores consent need not override it.
 */
package app.tracking2

import app.consent.TrackingConsentData

/**
 * One analytics destination. Consent reaches it through onConsentChanged; each tracker overrides one of
 * the consent names below, and the defaults hand the call on to the next name.
 */
interface Tracker {
    fun track(trackable: Trackable)

    fun onConsentChanged(consentData: TrackingConsentData) {}
}
