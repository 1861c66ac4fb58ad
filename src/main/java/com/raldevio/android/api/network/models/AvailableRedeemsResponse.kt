/*
 * Holds two integer fields read from the JSON keys counter and tickets_count_remaining; neither
 * has a default, so both keys are required.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableRedeemsResponse(@Json(name = "counter") val counter: Int,
                                    @Json(name = "tickets_count_remaining")
                                    val ticketsCountRemaining: Int)
