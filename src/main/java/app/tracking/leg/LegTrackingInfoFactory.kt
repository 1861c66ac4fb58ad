/*
 * Builds the LegTrackingInfo for a trip leg, preferring segment data and falling back to the
 * search parameters. With segments, the first one supplies origin, departure and operator, and the
 * last one supplies destination, arrival and image. Without them, only city-level origin,
 * destination and the departure date are filled, and price and operator are left empty.
 */
package app.tracking.leg

import app.consent.LegTrackingInfo
import app.consent.LocationTrackingInfo

import com.raldevio.android.domain.models.Location
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.models.TripLeg
import com.raldevio.android.domain.models.TripSegment
import com.raldevio.android.domain.models.cityNameForTracking
import com.raldevio.android.domain.models.countryNameForTracking
import com.raldevio.android.domain.models.extensions.cityName

fun createLegTrackingInfo(
    leg: TripLeg?,
    searchParameters: SearchParameters? = null,
    lowestPricePerPassenger: String? = null
): LegTrackingInfo {
    val segments = leg?.segments
    // A one-segment leg gives the same segment for both ends. A null leg, null segments or an
    // empty list gives two nulls, which falls through to the search parameters.
    val (firstSegment, lastSegment) = segments?.firstOrNull() to segments?.lastOrNull()

    return if (firstSegment != null && lastSegment != null) { // Tracking with segments.
        buildLegTrackingInfo(firstSegment, lastSegment, lowestPricePerPassenger)
    } else if (searchParameters != null) { // Tracking without segments.
        fromSearchParameters(searchParameters)
    } else {
        // Both optional arguments default to null, so passing only a leg with no segments ends up
        // here.
        throw IllegalArgumentException("Either trip segments or search parameters must be provided to build LegTrackingInfo.")
    }
}

private fun buildLegTrackingInfo(firstSegment: TripSegment, lastSegment: TripSegment, lowestPricePerPassenger: String?): LegTrackingInfo {
    return LegTrackingInfo(
        origin = firstSegment.originLocation.toLocationInfo(),
        destination = lastSegment.destinationLocation.toLocationInfo(),
        lowestPricePerPassenger = lowestPricePerPassenger.orEmpty(),
        departureTime = firstSegment.departureDate,
        arrivalTime = lastSegment.arrivalDate,
        destinationImageUrl = lastSegment.destinationLocation.city?.imageUrl,
        operator = firstSegment.operator.displayName,
        operatorLogo = firstSegment.operator.logoUrl
    )
}

private fun fromSearchParameters(searchParameters: SearchParameters): LegTrackingInfo {

    // Only a SearchLocation.FullLocation supplies a city id; any other origin kind gives an empty
    // id. The tracking-name extensions are called on the nullable cast result.
    val originLocationInfo = LocationTrackingInfo(
        id = (searchParameters.origin as? SearchLocation.FullLocation)?.cityId.orEmpty(),
        city = (searchParameters.origin as? SearchLocation.FullLocation).cityNameForTracking,
        country = (searchParameters.origin as? SearchLocation.FullLocation).countryNameForTracking
    )

    val destinationLocationInfo = LocationTrackingInfo(
        id = (searchParameters.destination as? SearchLocation.FullLocation)?.cityId.orEmpty(),
        city = (searchParameters.destination as? SearchLocation.FullLocation).cityNameForTracking,
        country = (searchParameters.destination as? SearchLocation.FullLocation).countryNameForTracking
    )

    return LegTrackingInfo(
        origin = originLocationInfo,
        destination = destinationLocationInfo,
        lowestPricePerPassenger = "", // No price for search parameters
        departureTime = searchParameters.departureDate,
        arrivalTime = null, // No arrival date for search parameters
        destinationImageUrl = null,
        operator = "",
        operatorLogo = null
    )
}

private fun Location.toLocationInfo(): LocationTrackingInfo {
    return LocationTrackingInfo(
        id = this.city?.id ?: this.id,
        city = this.cityName,
        country = this.city?.countryName,
        regionCode = this.city?.regionCode,
        stationName = this.name,
        stationAddress = if (this.address.isNotEmpty()) this.address.joinToString(", ") else null,
        latitude = this.latitude,
        longitude = this.longitude,
        isStationMapped = this.isMapped
    )
}
