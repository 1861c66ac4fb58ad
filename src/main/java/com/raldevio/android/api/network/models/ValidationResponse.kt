/*
 * Holds a required regex string and optional conditions that default to null when absent.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
data class ValidationResponse
(
		@Json(name = "regex")
		val regex: String,

		@Json(name = "conditions")
		val conditions: ConditionSetResponse? = null
)
