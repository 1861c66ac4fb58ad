package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class for login request.
 */
@JsonClass(generateAdapter = true)
data class LoginRequestData(
    @Json(name = "email") val email: String,
    @Json(name = "password") val password: String
)
