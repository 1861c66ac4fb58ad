/*
 * Maps a geo entity response into a full search location, turning nullable names into empty
 * strings and delegating the coordinates to GeoEntityMapper.toLatLng. map casts untyped input to
 * GeoEntityResponse.
 */
package com.raldevio.android.domain.mappers

import app.functions.Mapper
import com.raldevio.android.api.network.models.GeoEntityResponse
import com.raldevio.android.api.network.models.enums.PlaceType
import com.raldevio.android.domain.models.SearchLocation

object SearchLocationMapper : Mapper<Any, Any> {
    fun toSearchLocation(objectToMap: GeoEntityResponse): SearchLocation.FullLocation {
        // A city entity uses its own id as cityId. Any other place type takes its cityId, or an
        // empty string when that is absent.
        return SearchLocation.FullLocation(
            id = objectToMap.id,
            locationName = objectToMap.fullName.orEmpty(),
            type = objectToMap.placeType,
            stopType = objectToMap.stopType,
            cityId = if (objectToMap.placeType == PlaceType.CITY) objectToMap.id else objectToMap.cityId.orEmpty(),
            cityName = objectToMap.cityName.orEmpty(),
            regionName = objectToMap.regionName.orEmpty(),
            countryName = objectToMap.countryName.orEmpty(),
            geoHash = objectToMap.geohash,
            geoLocation = GeoEntityMapper.toLatLng(objectToMap)
        )
    }

    override fun map(objectToMap: Any): Any {
        return toSearchLocation(objectToMap as GeoEntityResponse)
    }
}
