/*
 * Holds a level number and a status string that Moshi maps from JSON keys and Android can pass as
 * a Parcelable.
 */
package com.raldevio.android.domain.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class LoyaltyTierStatus(
    @Json(name = "level") val level: Int,
    @Json(name = "status") val status: String,
) : Parcelable
