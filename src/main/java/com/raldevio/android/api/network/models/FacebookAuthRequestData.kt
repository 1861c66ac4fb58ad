/*
 * Holds the Facebook token and optional email opt-in flag, named for their JSON keys.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class FacebookAuthRequestData(
    @Json(name = "fb_token") val facebookToken: String,
    @Json(name = "email_opt_in") val emailOptIn: Boolean? = null
)
