/*
 * Holds one policy read from JSON: a policy type T and a required cutoff reference. It also has an
 * optional cutoff range, flat, percent and minimum fees with their currencies, external contact
 * details and a credit type.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.CutoffReference
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * T is covariant, so a response for a specific PolicyType can be used where
 * PolicyResponse<PolicyType> is expected; every optional field is null when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class PolicyResponse<out T : PolicyType>(
    @Json(name = "type") val type: T,
    @Json(name = "cutoff_reference") val cutoffReference: CutoffReference,
    @Json(name = "cutoff_from") val cutOffFrom: Double? = null,
    @Json(name = "cutoff_to") val cutOffTo: Double? = null,
    @Json(name = "flat_fee") val flatFee: Int? = null,
    @Json(name = "flat_fee_currency") val flatFeeCurrency: String? = null,
    @Json(name = "percent_fee") val percentFee: Double? = null,
    @Json(name = "minimum_flat_fee") val minimumFlatFee: Int? = null,
    @Json(name = "minimum_flat_fee_currency") val minimumFlatFeeCurrency: String? = null,
    @Json(name = "external_link") val externalLink: String? = null,
    @Json(name = "external_email") val externalEmail: String? = null,
    @Json(name = "external_phone") val externalPhone: String? = null,
    @Json(name = "credit_type") val creditType: RefundCreditType? = null
)
