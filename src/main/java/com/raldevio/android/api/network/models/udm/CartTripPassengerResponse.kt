/*
 * Holds one passenger of a cart trip as decoded from JSON, with each key mapped by its Json
 * annotation.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults apply only when a key is absent, so wheelchair falls back to false but keeps an
 * explicit null, and discounts and selected_classes never hold null.
 */
@JsonClass(generateAdapter = true)
data class CartTripPassengerResponse(
    @Json(name = "category") val category: PassengerCategory,
    @Json(name = "first_name") val firstName: String?,
    @Json(name = "last_name") val lastName: String?,
    @Json(name = "wheelchair") val wheelchair: Boolean? = false,
    @Json(name = "age") val age: Int? = null,
    @Json(name = "selected_seats") val selectedSeats: List<SelectedSeatResponse>? = null,
    @Json(name = "answers") val answers: List<PassengerAnswerResponse>? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "discounts") val discounts: List<String> = emptyList(),
    @Json(name = "selected_classes") val selectedClasses: List<CartSelectedClassData> = emptyList()
)
