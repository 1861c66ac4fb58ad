/*
 * Holds a country's name, ISO codes, optional emoji and a map of names per language, read from
 * JSON whose map sits under the key "locale".
 */
package com.raldevio.android.domain.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class CountryGeoData(
    @Json(name = "country")
    val country: String,

    @Json(name = "iso2")
    val iso2: String,

    @Json(name = "iso3")
    val iso3: String,

    @Json(name = "emoji")
    val emoji: String?,

    @Json(name = "locale")
    val countryTranslations: Map<String, String>
) {
    /**
     * Tries the lowercased language key, then "en", then country, so a French locale tries "fr"
     * first.
     */
    fun getCountryNameForLocale(locale: Locale): String {
        return countryTranslations[locale.language.lowercase(Locale.ROOT)]
            ?: countryTranslations["en"]
            ?: country
    }
}
