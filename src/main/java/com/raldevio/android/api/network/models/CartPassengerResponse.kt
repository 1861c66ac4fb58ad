/*
 * Models one passenger entry in cart JSON, mapping snake_case keys to properties through Moshi's
 * @Json names. id and passengerCategory have no defaults and are non-null, while age, wheelchair,
 * both seats and questions fall back to defaults when their keys are absent.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * wheelchair takes its false default only when the key is missing; its adapter keeps an explicit
 * JSON null as null.
 */
@JsonClass(generateAdapter = true)
data class CartPassengerResponse(
        @Json(name = "id")
        val id: String,
        @Json(name = "first_name")
        val firstName: String?,
        @Json(name = "last_name")
        val lastName: String?,
        @Json(name = "passenger_category")
        val passengerCategory: PassengerCategory,
        @Json(name = "age")
        val age: Int? = null,
        @Json(name = "wheelchair")
        val wheelchair: Boolean? = false,
        @Json(name = "outbound_selected_seat")
        val outboundSelectedSeat: String? = null,
        @Json(name = "return_selected_seat")
        val returnSelectedSeat: String? = null,
        /**
         * Map defaults to emptyMap instead of null
         */
        @Json(name = "questions")
        val questions: Map<String,String?> = emptyMap()
)
