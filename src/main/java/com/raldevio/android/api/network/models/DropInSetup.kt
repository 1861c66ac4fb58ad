/*
 * Carries a result code and an optional action object, defaulting to empty text and null.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class DropInSetup(
  @param:Json(name = "resultCode")
  val resultCode: String = "",
  @param:Json(name = "action")
  val action: JSONObject? = null
)
