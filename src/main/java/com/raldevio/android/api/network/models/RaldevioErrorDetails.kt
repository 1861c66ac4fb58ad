/*
 * Describes an error with a required type and code plus optional details. When a key is absent,
 * the defaults apply, so user_visible reads as false and the other optional fields as null.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class RaldevioErrorDetails(
        @Json(name = "type") val type: String,
        @Json(name = "code") val code: Int,
        @Json(name = "user_visible") val isUserVisible: Boolean = false,
        @Json(name = "error_type") val errorType: String? = null,
        @Json(name = "action_type") val actionType: String? = null,
        @Json(name = "system_part") val systemPart: String? = null,
        @Json(name = "additional_data") val additionalData: JSONObject? = null
)
