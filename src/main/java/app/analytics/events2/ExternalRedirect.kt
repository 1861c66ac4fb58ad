/*
 * Event data for a redirect out of the app; trip and redirect types fall back to fixed default
 * strings.
 */
package app.analytics.events2

import app.tracking2.Trackable

data class ExternalRedirect(
    val departureOperator: String,
    val departureSource: String,
    val searchedRoute: String,
    val vehicleType: String,
    val tripType: String = "one-way",
    val redirectType: String = "deeplink"
) : Trackable
