/*
 * Response model for a user. Its @Json names map snake_case keys to properties, redeemable_amount
 * is read as a nested UserRedeemableBalanceResponse, and only phoneNumber has a default, which is
 * null.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserResponse(
    @Json(name = "id") val userId: String,
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val lastName: String,
    @Json(name = "email") val email: String,
    @Json(name = "locale") val locale: String,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "verified_at") val verifiedAt: String?,
    @Json(name = "email_opt_in") val emailOptIn: Boolean,
    @Json(name = "redeemable_amount") val redeemableBalance: UserRedeemableBalanceResponse?,
    @Json(name = "phone_number") val phoneNumber: String? = null,
)
