/*
 * Carries account-creation fields under snake_case JSON keys. confirmed_password defaults to
 * password, so a caller passing one password sends the same value under both keys.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateAccountRequestData(
      @Json(name = "first_name") val firstName: String,
      @Json(name = "last_name") val lastName: String,
      @Json(name = "email") val email: String,
      @Json(name = "password") val password: String,
      @Json(name = "email_opt_in") val emailOptIn: Boolean,
      @Json(name = "locale") val locale: String,
      @Json(name = "confirmed_password") val password2: String = password
)
