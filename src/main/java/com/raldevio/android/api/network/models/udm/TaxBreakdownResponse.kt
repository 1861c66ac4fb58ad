/*
 * Holds two required Double values, provincial and national, read from a JSON object.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxBreakdownResponse(
    @Json(name = "provincial")
    val provincial: Double,
    @Json(name = "national")
    val national: Double)
