/*
 * Data carrier for one selectable option: a value, its display label, and optional conditions.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChoiceResponse(
    @Json(name = "value") val value: String,
    @Json(name = "label") val label: String,
    @Json(name = "conditions") val conditions: ConditionSetResponse? = null
)
