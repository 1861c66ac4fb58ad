/*
 * Holds one cancellation choice: a string id and its refund credit type, mapped from the JSON keys
 * id and credit_type.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancellationOption (
    @Json(name = "id")
    var id: String,

    @Json(name = "credit_type")
    var creditType: RefundCreditType
)
