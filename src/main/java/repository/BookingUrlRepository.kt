/*
 * Builds a hotel search URL for a place by first resolving the place id to a city id through the
 * network client. The mapping is remembered per instance, so repeat calls for the same place skip
 * the network. submitContactForm is the entry point, and buildSearchUrl only assembles the query
 * parameters.
 */
package repository

import android.net.Uri
import partners.Affiliate
import app.search.ContactFormApi
import com.raldevio.android.api.network.clients.NapiClient

class BookingUrlRepository(private val napiClient: NapiClient) : ContactFormApi {

    private val cityIdCache : MutableMap<String, String> = mutableMapOf()

    override suspend fun submitContactForm(
        placeId: String,
        enrollment: Affiliate,
        checkin: String,
        checkout: String,
        lang: String,
        currency: String?,
        deviceId: String?
    ): String {
        // A cache hit goes straight to the URL. A miss calls getCityMapping with the fixed partner
        // key, stores the returned city id, then builds the same URL.
        return cityIdCache[placeId]?.let { cityId ->
            buildSearchUrl(cityId, enrollment.affiliateId, checkin, checkout, lang, currency, deviceId)
        } ?: napiClient.getCityMapping(placeId, "BOOKINGCOM").cityId.let {
            cityIdCache[placeId] = it
            buildSearchUrl(it, enrollment.affiliateId, checkin, checkout, lang, currency, deviceId)
        }
    }

    /**
     * The placeId parameter receives the resolved city id and is sent as dest_id with dest_type
     * city. A null deviceId still yields a label of just "device_id=".
     */
    private fun buildSearchUrl(
        placeId: String,
        aid: String,
        checkin: String,
        checkout: String,
        lang: String?,
        currency: String?,
        deviceId: String?
    ) = Uri.Builder()
        .scheme("https")
        .authority("sp.booking.com")
        .path("searchresults.html")
        .appendQueryParameter("aid", aid)
        .appendQueryParameter("checkin", checkin)
        .appendQueryParameter("checkout", checkout)
        .appendQueryParameter("dest_id", placeId)
        .appendQueryParameter("dest_type", "city")
        .appendQueryParameter("lang", lang)
        .appendQueryParameter("selected_currency", currency)
        .appendQueryParameter("label", "device_id=${deviceId ?: ""}")
        .build()
        .toString()
}
