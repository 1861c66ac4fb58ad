/*
 * Carries an id token and an optional opt-in flag, mapped to snake_case JSON keys by Moshi.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleAuthRequestData(
        @Json(name = "id_token") val idToken: String,
        @Json(name = "email_opt_in") val emailOptIn: Boolean? = null
)
