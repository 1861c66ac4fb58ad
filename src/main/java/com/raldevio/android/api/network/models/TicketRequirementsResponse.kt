/*
 * Holds four BoardingRequirement values read from a nested JSON object. A key missing from the
 * JSON becomes UNKNOWN, while an explicit JSON null stays null, since every property is nullable.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.BoardingRequirement
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketRequirementsResponse(
        @Json(name = "print")
        val print: BoardingRequirement? = BoardingRequirement.UNKNOWN,
        @Json(name = "claim")
        val claim: BoardingRequirement? = BoardingRequirement.UNKNOWN,
        @Json(name = "voucher")
        val voucher: BoardingRequirement? = BoardingRequirement.UNKNOWN,
        @Json(name = "eticket")
        val eticket: BoardingRequirement? = BoardingRequirement.UNKNOWN
)
