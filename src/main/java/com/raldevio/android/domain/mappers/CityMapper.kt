/*
 * Builds a domain City from a city response, copying identifiers, coordinates and URLs. It derives
 * the region and country names from the comma-separated full name. toCity does the work, and map
 * casts untyped input to CityResponse before calling it.
 */
package com.raldevio.android.domain.mappers

import app.functions.Mapper
import com.raldevio.android.api.network.models.CityResponse
import com.raldevio.android.domain.models.City

object CityMapper : Mapper<Any, Any> {

    /**
     * Returns the third comma-separated, trimmed piece. It returns null when fullName is null, has
     * fewer than three pieces, or that piece is blank after trimming.
     */
    private fun parseThirdPart(fullName: String?): String? {
        // It is assumed that fullName is in the format "CityName, StateName, CountryName"
        val fullNameElements = fullName?.split(",")
            ?.map { it.trim() }
        return fullNameElements?.getOrNull(2)
            ?.takeIf { it.isNotEmpty() }
    }

    /**
     * Splits the same way as parseThirdPart but takes the second piece. For example, "Lyon, Rhône,
     * France" gives "Rhône", while "Lyon" or "Lyon,,France" gives null.
     */
    private fun parseSecondPart(fullName: String?): String? {
        // It is assumed that fullName is in the format "CityName, StateName, CountryName"
        val fullNameElements = fullName?.split(",")
            ?.map { it.trim() }
        return fullNameElements?.getOrNull(1)
            ?.takeIf { it.isNotEmpty() }
    }

    fun toCity(objectToMap: CityResponse): City {
        // Both shortName and name take the response name, and regionCode is never filled here.
        return City(
            id = objectToMap.id,
            geohash = objectToMap.geohash,
            shortName = objectToMap.name,
            name = objectToMap.name,
            fullName = objectToMap.fullName,
            regionName = parseSecondPart(objectToMap.fullName),
            countryName = parseThirdPart(objectToMap.fullName),
            imageUrl = objectToMap.imageUrl,
            legacyUrlForm = objectToMap.legacyUrlForm,
            latitude = objectToMap.latitude,
            longitude = objectToMap.longitude,
            regionCode = null,
        )
    }

    override fun map(objectToMap: Any): Any {
        return toCity(objectToMap as CityResponse)
    }
}
