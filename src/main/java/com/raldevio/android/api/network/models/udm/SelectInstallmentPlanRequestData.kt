package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body carrying a single installment plan id under the installments_plan_id key.
 */
@JsonClass(generateAdapter = true)
data class SelectInstallmentPlanRequestData(
    @Json(name = "installments_plan_id")
    val installmentsPlanId: String
)
