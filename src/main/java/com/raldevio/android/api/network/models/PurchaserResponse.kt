package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Response containing the information about the purchaser.  */
@JsonClass(generateAdapter = true)
data class PurchaserResponse(
    /** The ID of the purchaser.  */
    @Json(name = "id")
    val id: Long,
    /** The email address of the purchaser.  */
    @Json(name = "email")
    val email: String,
    /** The first name of the purchaser.  */
    @Json(name = "first_name")
    val firstName: String,
    /** The last name of the purchaser.  */
    @Json(name = "last_name")
    val lastName: String,
    /** The locale of the purchaser.  */
    @Json(name = "locale")
    val locale: String,
    /** The ID of the partner.  */
    @Json(name = "partner_id")
    val partnerId: Long? = null
)
