/*
 * Request body holding one email address, serialized under the JSON key "email".
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResendVerificationRequestData(
	@Json(name = "email") val email: String
)
