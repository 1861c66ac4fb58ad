/*
 * Immutable holder for a recent location's identifiers, type fields and city, region and country
 * names, all kept as strings.
 */
package com.raldevio.android.domain.datasource.models

data class RecentLocationDBModel(
    val id: String,
    val locationName: String,
    val type: String,
    val stopType: String,
    val cityId: String,
    val cityName: String,
    val regionName: String,
    val countryName: String
)
