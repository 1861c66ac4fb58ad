/*
 * Holds three optional lists of conditions named all, any and none, each defaulting to an empty
 * list when omitted.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConditionSetResponse(
        @Json(name = "all") val all: List<ConditionResponse>? = listOf(),
        @Json(name = "any") val any: List<ConditionResponse>? = listOf(),
        @Json(name = "none") val none: List<ConditionResponse>? = listOf()
)
