/*
 * Defines a closed set of cart item shapes, and each one fixes its CartItemType through the base
 * constructor, so a subclass always reports a constant type. Ancillary, Trip and Discount carry
 * JSON-mapped fields. Unknown has no fields and is a single shared instance. Trip also meets the
 * BaseTripResponse contract, with empty defaults for members outside its constructor.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.PassengerQuestionResponse
import com.raldevio.android.api.network.models.enums.CartItemType
import com.raldevio.android.api.network.models.enums.TicketType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Shared name for the JSON key that holds the item type; the base class property is annotated with
 * it.
 */
const val CART_ITEM_TYPE_KEY = "type"

sealed class CartItemResponse(@Json(name = CART_ITEM_TYPE_KEY) val type: CartItemType) {
    @JsonClass(generateAdapter = true)
    data class Ancillary(
        // common
        @Json(name = "id") val id: String,

        // FIXME: make this an enum?
        @Json(name = "category") val category: String,

        @Json(name = "price") val price: SimplePriceResponse,
    ) : CartItemResponse(type = CartItemType.ANCILLARY)

    @JsonClass(generateAdapter = true)
    data class Trip(
        // common
        @Json(name = "id") override val id: String,

        @Json(name = "passengers") val passengers: List<CartTripPassengerResponse>,

        @Json(name = "questions") val questions: List<PassengerQuestionResponse>,

        @Json(name = "trip_legs") override val tripLegs: List<TripLegsResponse>,

        @Json(name = "segments") override val segments: List<TripSegmentResponse>,

        @Json(name = "ticket_types") val ticketTypes: Map<String, TicketType>,

        @Json(name = "classes") val classes: List<SearchedTripClassResponse>,

        @Json(name = "fares") val fares: List<SearchedTripFareResponse>,
    ) : CartItemResponse(type = CartItemType.TRIP), BaseTripResponse {

        /**
         * Starts null and can be set only inside Trip; as a body property it is left out of
         * equals, hashCode and copy.
         */
        override var metadata: TripMetadataResponse? = null
            private set

        override val annotations: List<TripAnnotationResponse> = emptyList()

        override val deeplinks: List<TripDeepLinksResponse> = emptyList()
    }

    @JsonClass(generateAdapter = true)
    data class Discount(
        @Json(name = "code") val discountCode: String
    ) : CartItemResponse(type = CartItemType.DISCOUNT)

    data object Unknown : CartItemResponse(type = CartItemType.UNKNOWN)
}
