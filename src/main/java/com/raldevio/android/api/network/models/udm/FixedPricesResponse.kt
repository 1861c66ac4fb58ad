/*
 * Price breakdown read from a response: base, taxes, supplier fees and raldevio fees, each a
 * required non-null Double under snake_case JSON keys.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FixedPricesResponse (
    @Json(name = "base")
    val base: Double,

    @Json(name = "taxes")
    val taxes: Double,

    @Json(name = "supplier_fees")
    val supplierFees: Double,

    @Json(name = "raldevio_fees")
    val raldevioFees: Double
)
