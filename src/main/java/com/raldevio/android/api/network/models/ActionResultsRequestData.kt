/*
 * Request body carrying an optional JSONObject under details, which is null when omitted.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class ActionResultsRequestData(
        @param: Json(name = "details")
        val details: JSONObject? = null)
