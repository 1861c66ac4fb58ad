/*
 * Holds a place's geohash and full name, read from the geohash and full_name keys.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceParent(@Json(name = "geohash") val geohash: String, @Json(name = "full_name") val fullName: String)
