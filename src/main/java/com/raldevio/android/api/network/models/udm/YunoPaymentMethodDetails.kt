package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model for Yuno payment method details
 */
@JsonClass(generateAdapter = true)
data class YunoPaymentMethodDetails constructor(
    @Json(name = "type")
    val paymentType: String,
    @Json(name = "country")
    val country: String
)
