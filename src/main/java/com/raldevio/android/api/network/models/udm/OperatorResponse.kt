/*
 * Holds one operator record from JSON. id and name are required non-null strings mapped to id and
 * displayName, while the other three fields may be absent or null.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OperatorResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val displayName: String,
    @Json(name = "logo_url") val logoUrl: String?,
    @Json(name = "passenger_phone_required") val passengerPhoneRequired: Boolean?,
    @Json(name = "profile_id") val profileId: String?,
)
