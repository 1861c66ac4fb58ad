/*
 * Models the entries of a charges list as a sealed hierarchy. Each subclass holds the fields of
 * one kind of charge and passes a fixed ChargesItemType to the base constructor, so an entry's
 * type comes from which subclass is built, not from a value stored in it. Six subclasses carry an
 * amount and get Moshi-generated adapters through @JsonClass; Unknown carries nothing.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.ChargesItemType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON name given to the base type property; it is internal, so it is visible only inside this
 * module.
 */
internal const val CHARGES_ITEM_TYPE_KEY = "type"

/**
 * The subclasses set type through the base constructor and do not declare it themselves, so the
 * adapters shown for Ancillary and CashCreditRedeem neither read nor write a "type" key.
 */
sealed class ChargesItemResponse(
    @Json(name = CHARGES_ITEM_TYPE_KEY)
    val type: ChargesItemType,
) {
    /**
     * Every field-bearing subclass holds amount as a non-null Long; Ticket adds trip, segment and
     * passenger details.
     */
    @JsonClass(generateAdapter = true)
    data class Ticket(
        @Json(name = "amount")
        val amount: Long,
        @Json(name = "trip_id")
        val tripId: String,
        @Json(name = "segment_id")
        val segmentId: String,
        @Json(name = "passenger")
        val passenger: CartTripPassengerResponse
    ) : ChargesItemResponse(ChargesItemType.TICKET)

    @JsonClass(generateAdapter = true)
    data class Installments(
        @Json(name = "amount")
        val amount: Long,
        @Json(name = "plan_id")
        val planId: String,
        @Json(name = "installments")
        val installments: Int
    ) : ChargesItemResponse(ChargesItemType.INSTALLMENTS)

    @JsonClass(generateAdapter = true)
    data class Ancillary(
        @Json(name = "amount")
        val amount: Long,
        @Json(name = "id")
        val id: String,
        @Json(name = "category")
        val category: String
    ) : ChargesItemResponse(ChargesItemType.ANCILLARY)

    @JsonClass(generateAdapter = true)
    data class LoyaltyCreditRedeem(
        @Json(name = "amount")
        val amount: Long
    ) : ChargesItemResponse(ChargesItemType.LOYALTY_CREDIT_REDEEM)

    @JsonClass(generateAdapter = true)
    data class CashCreditRedeem(
        @Json(name = "amount")
        val amount: Long
    ) : ChargesItemResponse(ChargesItemType.CASH_CREDIT_REDEEM)

    @JsonClass(generateAdapter = true)
    data class CodeDiscount(
        @Json(name = "amount")
        val amount: Long
    ) : ChargesItemResponse(ChargesItemType.CODE_DISCOUNT)

    data object Unknown : ChargesItemResponse(ChargesItemType.UNKNOWN)
}
