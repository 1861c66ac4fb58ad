/*
 * Request body for one passenger added to a trip, serialized by Moshi with snake_case keys. Only
 * category is required; the wheelchair flag defaults to false, discounts to an empty list, and age
 * and both selection lists to null.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddTripPassengerRequestData(
    @Json(name = "category") val category: PassengerCategory,
    @Json(name = "wheelchair") val needsWheelchair: Boolean = false,
    @Json(name = "age") val age: Int? = null,
    @Json(name = "discounts") val discounts: List<String> = emptyList(),
    @Json(name = "selected_classes") val selectedClasses: List<CartSelectedClassData>? = null,
    @Json(name = "selected_fares") val selectedFares: List<CartSelectedFaresData>? = null,
)
