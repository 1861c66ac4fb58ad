/*
 * Holds a fee's type and amount as read from JSON, with amount falling back to 0 when absent.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.FeeType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraCheckedInFeeResponse(
  @param:Json(name = "type")
  val type: FeeType,
  @param:Json(name = "amount")
  val amount: Long? = 0
)
