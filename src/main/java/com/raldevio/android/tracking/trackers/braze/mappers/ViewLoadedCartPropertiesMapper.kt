/*
 * Turns a loaded checkout cart into Braze event properties. map writes trip type, seat count,
 * scope and the formatted checkout URL. It then nests one JSON object for the outbound leg and,
 * when present, another for the return leg. Each leg object is built by createLegJsonObject, which
 * uses addLocationTrackingInfoData to add station name, address and a map directions link on top
 * of the city, region and country fields. shouldTrack adds no condition of its own.
 */
package com.raldevio.android.tracking.trackers.braze.mappers

import mapper.PropertiesMapper
import com.braze.models.outgoing.BrazeProperties
import com.raldevio.android.tracking.trackables.checkout.ViewLoadedCart
import org.json.JSONObject
import app.consent.LegTrackingInfo
import app.consent.LocationTrackingInfo
import trackingutils.formatStepUrl
import trackingutils.formatTime
import trackingutils.routeId

internal object ViewLoadedCartPropertiesMapper : PropertiesMapper<ViewLoadedCart> {

    override fun shouldTrack(cart: ViewLoadedCart): Boolean {
        return super.shouldTrack(cart)
    }

    override fun map(trackable: ViewLoadedCart) =  BrazeProperties().apply {
        addProperty("type", if (trackable.isRoundTrip) {
            "roundtrip"
        } else {
            "oneway"
        })
        addProperty("seat_count", trackable.numberOfPassengers)
        // Scope is decided from the outbound leg only; the return leg does not affect it.
        val isInternational = (trackable.outboundLeg.origin.country != trackable.outboundLeg.destination.country)
        addProperty(
            "scope",
            if (isInternational) {
                "international"
            } else {
                "domestic"
            }
        )

        // Unlike the results and departure mappers, checkoutUrl is non-null here, so step_url is
        // always written.
        addProperty("step_url", formatStepUrl(trackable.checkoutUrl))
        addProperty("outbound_leg", createLegJsonObject(trackable.outboundLeg))
        // When returnLeg is null the return_leg key is omitted entirely.
        trackable.returnLeg?.let { returnLeg ->
            addProperty("return_leg", createLegJsonObject(returnLeg))
        }
    }

    /**
     * Also carries the operator name and, when non-null, operator_logo_url, which the results
     * mapper leaves out.
     */
    private fun createLegJsonObject(legTrackingInfo: LegTrackingInfo): JSONObject =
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
            put("operator", legTrackingInfo.operator)
            legTrackingInfo.operatorLogo?.let { logo ->
                put("operator_logo_url", logo)
            }
        }

    private fun addLocationTrackingInfoData(
        jsonObject: JSONObject,
        prefix: String,
        locationInfo: LocationTrackingInfo
    ) {
        locationInfo.stationName?.let { stationName ->
            jsonObject.put("${prefix}_station", stationName)
        }
        locationInfo.stationAddress?.let { stationAddress ->
            jsonObject.put("${prefix}_station_address", stationAddress)
        }
        // A directions link needs both coordinates and isStationMapped set to true; a missing
        // coordinate or an unmapped station leaves the key out.
        if (locationInfo.latitude != null && locationInfo.longitude != null && locationInfo.isStationMapped) {
            jsonObject.put("${prefix}_station_directions",
                createGoogleMapsLink(locationInfo.latitude!!, locationInfo.longitude!!)
            )
        }
        jsonObject.put("${prefix}_city", locationInfo.city)
        locationInfo.regionCode?.let { regionCode ->
            jsonObject.put("${prefix}_region", regionCode)
        }
        locationInfo.country?.let { country ->
            jsonObject.put("${prefix}_country", country)
        }
    }

    /**
     * Uses Kotlin's default Double-to-string conversion, so 52.52 and 13.405 produce a path ending
     * in place/52.52,13.405.
     */
    private fun createGoogleMapsLink(latitude: Double, longitude: Double): String {
        return "https://www.google.com/maps/place/$latitude,$longitude"
    }
}
