/*
 * Holds purchase statistics read from JSON: a nested customer value plus two Long amounts, none
 * optional, under snake_case keys.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseStatsResponse(
    @Json(name = "customer_value")
    val customerValue: PurchasePriceResponse,
    @Json(name = "customer_value_cad")
    val customerValueCad: Long,
    @Json(name = "gmv_value_cad")
    val gmvValueCad: Long
)
