/*
 * Models one cell of a floor's grid as decoded from JSON by a Moshi-generated adapter, and lets it
 * travel between Android components as a Parcelable.
 */
package com.raldevio.android.api.network.models

import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.Gender
import com.raldevio.android.api.network.models.enums.SeatAmenity
import com.raldevio.android.api.network.models.enums.VehicleCellType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Only type is required; an absent field becomes null, except priceDeltas, which becomes an empty
 * list, and several JSON keys differ from the property names.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class VehicleCellResponse(
    @Json(name = "type")
    val type: VehicleCellType,
    @Json(name = "availability")
    val availability: Boolean? = null,
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "display_name")
    val displayName: String? = null,
    @Json(name = "amenities")
    val amenities: List<SeatAmenity>? = null,
    @Json(name = "gender")
    val gender: Gender? = null,
    @Json(name = "prices")
    val priceDeltas: List<SpecificSeatPriceResponse>? = emptyList(),
    @Json(name = "wheelchair_only")
    val wheelchairOnly: Boolean? = null
) : Parcelable
