/*
 * Moshi-mapped request body carrying a single required, non-null token string.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyUserRequestData(
    @Json(name = "token")
    val token: String,
)
