/*
 * Push payload flags read with Moshi; absent keys default to a ghost push with campaign id -1.
 */
package com.raldevio.android.app.notifications.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IterableData(
    @Json(name = "isGhostPush")
    val isGhostPush: Boolean = true,
    @Json(name = "campaignId")
    val campaignId: Int = -1
)
