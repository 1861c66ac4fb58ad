/*
 * Turns a departure-detail view into Braze event properties for the first leg of a search.
 * shouldTrack gates the event on the leg index. map then fills the top-level trip attributes: trip
 * type, seat count, domestic or international scope and an optional step URL. It also nests a JSON
 * object describing the outbound leg, built by createOutboundLegJsonObject, which hands the origin
 * and destination fields to addLocationTrackingInfoData with a key prefix.
 */
package com.raldevio.android.tracking.trackers.braze.mappers

import mapper.PropertiesMapper
import com.braze.models.outgoing.BrazeProperties
import com.raldevio.android.tracking.trackables.results.ViewDepartureDetail
import org.json.JSONObject
import app.consent.LegTrackingInfo
import app.consent.LocationTrackingInfo
import trackingutils.formatStepUrl
import trackingutils.formatTime
import trackingutils.routeId

internal object ViewDepartureDetailBrazePropertiesMapper : PropertiesMapper<ViewDepartureDetail> {

    override fun shouldTrack(trackable: ViewDepartureDetail): Boolean {
        // Only the view at leg index 0 is tracked; any other index yields false, so nothing is
        // sent for it.
        return trackable.currentLegIndex == 0
    }

    override fun map(trackable: ViewDepartureDetail) = BrazeProperties().apply {
        addProperty("type", if (trackable.isRoundTripSearch) {
            "roundtrip"
        } else {
            "oneway"
        })

        addProperty("seat_count", trackable.numberOfPassengers)

        // Country values may be null: two nulls compare equal and count as domestic, while null
        // against "FR" counts as international.
        val isInternational = !(trackable.leg.origin.country == trackable.leg.destination.country)
        addProperty(
            "scope",
            if (isInternational) {
                "international"
            } else {
                "domestic"
            }
        )

        trackable.stepUrl?.let { addProperty("step_url", formatStepUrl(it)) }
        addProperty("outbound_leg", createOutboundLegJsonObject(trackable.leg))
    }

    private fun createOutboundLegJsonObject(legTrackingInfo: LegTrackingInfo): JSONObject =
        JSONObject().apply {
            put("route_id", legTrackingInfo.routeId())
            addLocationTrackingInfoData(this, "origin", legTrackingInfo.origin)
            addLocationTrackingInfoData(this, "destination", legTrackingInfo.destination)
            // A blank price, such as "" or "  ", is left out rather than sent as an empty field.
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
            put("operator", legTrackingInfo.operator)
            legTrackingInfo.operatorLogo?.let { logo ->
                put("operator_logo_url", logo)
            }
        }

    /**
     * Builds key names from the prefix, e.g. "origin" gives origin_city, origin_region and
     * origin_country; region and country are skipped when null.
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
