/*
 * One journey leg of a search request: origin and destination locations and a date held as a plain
 * string, all required.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegRequestData (
    @Json(name = "origin")
    val origin: SearchLocationRequestData,

    @Json(name = "destination")
    val destination: SearchLocationRequestData,

    @Json(name = "date")
    val date: String
)
