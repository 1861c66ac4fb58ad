/*
 * Parcelable, Moshi-mapped seat rules for a vehicle: a gendered-seat flag, an optional cap on
 * gendered seats, and seat-selection advice that defaults to false when its key is absent.
 */
package com.raldevio.android.api.network.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class VehicleRulesResponse(
    @Json(name = "gendered_seat")
    val isGenderedSeat: Boolean?,
    @Json(name = "max_number_of_gendered_seat")
    val maxNumberOfGenderedSeat: GenderedSeatCountResponse? = null,
    @Json(name = "seat_selection_advised")
    val isSeatSelectionAdvised: Boolean? = false,
) : Parcelable
