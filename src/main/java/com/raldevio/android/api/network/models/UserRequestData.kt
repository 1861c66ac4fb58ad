/*
 * Request body for a user, with properties renamed to snake_case JSON keys; phoneNumber is the
 * only property with a default, which is null.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserRequestData(
    @Json(name = "id") val userId: String,
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val lastName: String,
    @Json(name = "locale") val locale: String,
    @Json(name = "phone_number") val phoneNumber: String? = null,
)
