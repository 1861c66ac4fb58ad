/*
 * Maps a segment-city response to a domain City, using heroImageUrl when imageUrl is null and the
 * localized name of the country whose iso2 equals countryCode.
 */
package city.mapping

import com.raldevio.android.api.network.models.udm.SegmentCityResponse
import com.raldevio.android.domain.models.City
import com.raldevio.android.domain.models.CountryGeoData
import java.util.Locale

fun SegmentCityResponse.toCity(
    countries: List<CountryGeoData>,
    locale: Locale
): City {
    return City(
        id = id,
        geohash = geohash,
        name = name,
        imageUrl = imageUrl ?: heroImageUrl,
        countryName = countries.find { country ->
            country.iso2 == countryCode
        }?.getCountryNameForLocale(
            locale
        ),
        regionName = slug.split(",").takeIf { it.size >= 2 }?.get(1)?.trim(),
        slug = slug,
        regionCode = regionCode
    )
}
