/*
 * Models one purchase item from a response as a sealed hierarchy in which every subclass passes
 * its own fixed PurchaseItemType to the base constructor, so the type never comes from the
 * subclass fields. Ancillary items add a second fixed value, the category, one per ancillary
 * subclass. Unknown variants exist at both levels, each holding only an id.
 */
package com.raldevio.android.api.network.models.udm

import androidx.annotation.Keep
import com.raldevio.android.api.network.models.PurchasePriceResponse
import com.raldevio.android.api.network.models.enums.AncillaryCategory
import com.raldevio.android.api.network.models.enums.PurchaseItemType
import com.raldevio.android.api.network.models.enums.TicketType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Serves as the JSON name of itemType below, and the category key does the same for Ancillary, so
 * each name is written in one place.
 */
const val ITEM_TYPE_KEY: String = "type"
const val ITEM_CATEGORY_KEY: String = "category"

@Keep
sealed class PurchaseItemResponse(
    @Json(name = ITEM_TYPE_KEY)
    val itemType: PurchaseItemType
) {
    @JsonClass(generateAdapter = true)
    data class Ticket(@Json(name = "id") val id: Long,
                      @Json(name = "trip") val trip: TicketTripResponse,
                      @Json(name = "passenger") val passenger: CartTripPassengerResponse,
                      @Json(name = "display_price") val displayPrice: PurchasePriceResponse,
                      @Json(name = "urls") val urls: TicketUrlsResponse,
                      @Json(name = "ticket_type") val ticketType: TicketType,
                      @Json(name = "reference") val reference: String? = null,
                      @Json(name = "cancellation_voucher_reference") val cancellationVoucherReference: String? = null,
                      @Json(name = "fare_id") val fareId: String? = null
    ) : PurchaseItemResponse(PurchaseItemType.TICKET)

    sealed class Ancillary(
        @Json(name = ITEM_CATEGORY_KEY)
        val category: AncillaryCategory
    ) : PurchaseItemResponse(PurchaseItemType.ANCILLARY) {
        @JsonClass(generateAdapter = true)
        data class Unknown(@Json(name = "id") val id: String) : Ancillary(AncillaryCategory.UNKNOWN)

        @JsonClass(generateAdapter = true)
        data class CFAR(
            @Json(name = "ancillary_details")
            val ancillaryDetails: CFARAncillaryDetailsResponse
        ) : Ancillary(AncillaryCategory.CFAR)
    }

    @JsonClass(generateAdapter = true)
    data class Unknown(@Json(name = "id") val id: Long = -1) : PurchaseItemResponse(PurchaseItemType.UNKNOWN)
}
