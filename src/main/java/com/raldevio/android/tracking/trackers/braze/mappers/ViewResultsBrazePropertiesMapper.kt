/*
 * Turns a loaded search-results view into Braze event properties and tracks it only for leg index
 * 0. map writes trip type, seat count, scope and an optional step URL. It also nests a JSON object
 * for the cheapest outbound leg, built by createOutboundLegJsonObject and
 * addLocationTrackingInfoData.
 */
package com.raldevio.android.tracking.trackers.braze.mappers

import mapper.PropertiesMapper
import com.braze.models.outgoing.BrazeProperties
import com.raldevio.android.tracking.trackables.results.ViewLoadedResults
import org.json.JSONObject
import app.consent.LegTrackingInfo
import app.consent.LocationTrackingInfo
import trackingutils.formatStepUrl
import trackingutils.formatTime
import trackingutils.routeId

internal object ViewResultsBrazePropertiesMapper : PropertiesMapper<ViewLoadedResults> {

    /**
     * Any currentLegIndex other than 0 returns false, so only the first leg's results are sent.
     */
    override fun shouldTrack(trackable: ViewLoadedResults): Boolean = trackable.currentLegIndex == 0

    override fun map(trackable: ViewLoadedResults) = BrazeProperties().apply {
        addProperty("type", if (trackable.isRoundTripSearch) {
            "roundtrip"
        } else {
            "oneway"
        })
        addProperty("seat_count", trackable.numberOfPassengers)
        // Scope comes from the cheapest outbound leg; null countries on both ends compare equal
        // and give domestic.
        val isInternational = (trackable.cheapestOutboundLeg.origin.country != trackable.cheapestOutboundLeg.destination.country)
        addProperty(
            "scope",
            if (isInternational) {
                "international"
            } else {
                "domestic"
            }
        )

        // A null stepUrl omits step_url instead of sending an empty value.
        trackable.stepUrl?.let { stepUrl ->
            addProperty("step_url", formatStepUrl(stepUrl))
        }

        addProperty("outbound_leg", createOutboundLegJsonObject(trackable.cheapestOutboundLeg))
    }

    /**
     * This leg object has no operator fields: it holds only the route, location fields, optional
     * price, times and image URL.
     */
    private fun createOutboundLegJsonObject(legTrackingInfo: LegTrackingInfo): JSONObject =
        JSONObject().apply {
            put("route_id", legTrackingInfo.routeId())
            addLocationTrackingInfoData(this, "origin", legTrackingInfo.origin)
            addLocationTrackingInfoData(this, "destination", legTrackingInfo.destination)
            legTrackingInfo.lowestPricePerPassenger.takeUnless { it.isBlank() }?.let { lowestPrice ->
                put("lowest_price", lowestPrice)
            }
            put("departure_time", formatTime(legTrackingInfo.departureTime))
            legTrackingInfo.arrivalTime?.let { arrivalTime ->
                put("arrival_time", formatTime(arrivalTime))
            }
            legTrackingInfo.destinationImageUrl?.let { destinationImageUrl ->
                put("destination_image_url_sized", destinationImageUrl)
            }
        }

    /**
     * Location keys here cover only city, region and country; station details are not included for
     * results.
     */
    private fun addLocationTrackingInfoData(
        jsonObject: JSONObject,
        prefix: String,
        locationInfo: LocationTrackingInfo
    ) {
        jsonObject.put("${prefix}_city", locationInfo.city)
        locationInfo.regionCode?.let { regionCode ->
            jsonObject.put("${prefix}_region", regionCode)
        }
        locationInfo.country?.let { country ->
            jsonObject.put("${prefix}_country", country)
        }
    }
}
