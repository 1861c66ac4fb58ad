/*
 * Builds a session reference from Branch referring parameters and reports where a deep-link visit
 * came from. processReferringParams first builds the reference, then, only for a clicked link,
 * gathers UTM values from Branch's own keys and any utm_* keys. Non-empty values go out as one
 * NavigatedToAppFromDeepLink event. If none remain, the reference is passed to DeeplinkUtmTracker
 * to read UTM values from its query string. The reference is returned in every case.
 */
package app.core

import app.analytics.NavigatedToAppFromDeepLink
import app.tracking2.TrackerDispatcher

object BranchReferralProcessor {
    /**
     * Starts from "$canonical_url" (empty when absent) and appends each param whose key is in
     * ContactFields.getFieldNames(), so "/p" with a=1 and b=2 becomes "/p?a=1&b=2".
     */
    private fun appendReferringParams(referringParams: Map<String, Any>): String {
        var sessionRef: String = referringParams.getOrDefault("\$canonical_url", "") as String
        val contactParams = mutableMapOf<String, Any>()
        for ((key, value) in referringParams) {
            if (key in ContactFields.getFieldNames()) contactParams[key] = value
        }
        if (contactParams.isNotEmpty()) {
            for ((key, value) in contactParams) {
                // The first appended key gets "?" unless the URL already has a query; every later
                // one gets "&".
                val separator = if (sessionRef.contains("?")) "&" else "?"
                sessionRef += separator + key + "=" + value
            }
        }
        return sessionRef
    }

    private fun sendBranchUtmEvent(params: MutableMap<String, String>, tracker: TrackerDispatcher) =
        tracker.dispatchTrack(
            NavigatedToAppFromDeepLink(
                utmSource = params["utm_source"],
                utmMedium = params["utm_medium"],
                utmCampaign = params["utm_campaign"],
                utmContent = params["utm_content"],
                utmTerm = params["utm_term"],
            )
        )

    /**
     * Processes referring parameters from a Branch deep link and extracts UTM parameters
     */
    fun processReferringParams(referringParams: Map<String, Any>, tracker: TrackerDispatcher): String {
        val utmParams = mutableMapOf<String, String>()
        // A missing or false flag skips all UTM work, so nothing is tracked.
        val clickedBranchLink = referringParams["+clicked_branch_link"] as Boolean?
        val sessionRef = appendReferringParams(referringParams)
        if (clickedBranchLink == true) {
            // Explicit utm_* keys read below overwrite these three Branch-derived values.
            utmParams["utm_campaign"] = referringParams.getOrDefault("~campaign", "") as String
            utmParams["utm_source"] = referringParams.getOrDefault("~channel", "") as String
            utmParams["utm_medium"] = referringParams.getOrDefault("~feature", "") as String

            for (key in referringParams.keys) {
                if (key.startsWith("utm_")) {
                    val value = referringParams[key] as String
                    utmParams[key] = value
                }
            }

            // The empty defaults are dropped here so they don't count as UTM data; filtering into
            // a list first avoids changing the map while iterating it.
            utmParams.keys.filter { utmParams[it].isNullOrEmpty() }.forEach { utmParams.remove(it) }

            // If no utm params from Branch and we have a sessionRef, use deeplink tracking
            if (utmParams.isEmpty() && !sessionRef.isBlank()) {
                DeeplinkUtmTracker.trackDeeplink(sessionRef, tracker)
            }
        }

        // utmParams is empty for unclicked links, so the event is only sent for a clicked link
        // with a value.
        if (utmParams.isNotEmpty()) sendBranchUtmEvent(utmParams, tracker)

        return sessionRef
    }
}
