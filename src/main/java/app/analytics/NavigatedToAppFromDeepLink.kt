/*
 * Trackable deep-link arrival event holding five UTM parameters, each independently nullable.
 */
package app.analytics

import app.tracking2.Trackable

data class NavigatedToAppFromDeepLink(
    val utmSource: String?,
    val utmMedium: String?,
    val utmCampaign: String?,
    val utmContent: String?,
    val utmTerm: String?,
) : Trackable
