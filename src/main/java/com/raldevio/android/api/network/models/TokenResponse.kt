/*
 * Holds a token reply in which only token has no default, so user_id and verified may be absent
 * from the JSON.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenResponse(
    @Json(name = "token") val token: String?,
    @Json(name = "user_id") val userId: String? = null,
    @Json(name = "verified") val verified: Boolean? = null
)
