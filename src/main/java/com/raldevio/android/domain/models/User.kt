/*
 * Holds a user account decoded from JSON by a Moshi-generated adapter, using the snake_case keys
 * in the Json annotations, and passes it between Android components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel must stay in lockstep: fields are written and read in the same
 * order, so adding, removing or reordering one means changing both. Nullable nested balances are
 * preceded by an int flag, 0 for absent and 1 for present.
 */
package com.raldevio.android.domain.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class User constructor(
    @Json(name = "id")
    val id: String,
    @Json(name = "first_name")
    val firstName: String,
    @Json(name = "last_name")
    val lastName: String,
    @Json(name = "email")
    val email: String,
    @Json(name = "sign_up_date")
    val signUpDate: ZonedDateTime,
    @Json(name = "token")
    val token: String,
    @Json(name = "email_opt_in")
    val emailOptIn: Boolean,
    @Json(name = "redeemable_balance")
    val redeemableBalance: Price? = null,
    @Json(name = "redeemable_balance_details")
    val redeemableBalanceDetails: RedeemableBalanceDetails? = null,
    @Json(name = "loyalty_profile")
    val loyaltyProfile: LoyaltyProfile? = null,
    @Json(name = "is_verified")
    val isVerified: Boolean = true,
    @Json(name = "phone_number")
    val phoneNumber: String? = null,
    @Json(name = "photo_url")
    val photoUrl: String? = null
) : Parcelable {

    /**
     * Joins the names with a single space, so a blank lastName gives a trailing space, e.g. "Ana
     * ".
     */
    fun getFullName(): String = "$firstName $lastName"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(email)
        // Read back with readSerializable and a cast to ZonedDateTime.
        dest.writeSerializable(signUpDate)
        dest.writeString(token)
        dest.writeInt(if (emailOptIn) 1 else 0)
        // createFromParcel reads this 0/1 flag first and only builds a Price when it is nonzero.
        if (redeemableBalance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            redeemableBalance.writeToParcel(dest, flags)
        }
        if (redeemableBalanceDetails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            redeemableBalanceDetails.writeToParcel(dest, flags)
        }
        // Unlike the two balances, loyaltyProfile relies on writeParcelable's own null handling
        // and is read back with readParcelable.
        dest.writeParcelable(loyaltyProfile, flags)
        dest.writeInt(if (isVerified) 1 else 0)
        dest.writeString(phoneNumber)
        dest.writeString(photoUrl)
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            val id: String? = parcel.readString()
            val firstName: String? = parcel.readString()
            val lastName: String? = parcel.readString()
            val email: String? = parcel.readString()
            val signUpDate = parcel.readSerializable() as ZonedDateTime
            val token: String? = parcel.readString()
            val emailOptIn = parcel.readInt() != 0
            val redeemableBalance = if (parcel.readInt() == 0) null else parcelableCreator<Price>().createFromParcel(parcel)
            val redeemableBalanceDetails = if (parcel.readInt() != 0) RedeemableBalanceDetails.CREATOR.createFromParcel(parcel) else null
            val loyaltyProfile = parcel.readParcelable<LoyaltyProfile>(User::class.java.classLoader)
            val isVerified = parcel.readInt() != 0
            val phoneNumber = parcel.readString()
            val photoUrl = parcel.readString()

            // The !! assertions throw NullPointerException if a required String comes back null,
            // for example after the write and read order drift apart.
            return User(id!!, firstName!!, lastName!!, email!!, signUpDate, token!!, emailOptIn, redeemableBalance,
                    redeemableBalanceDetails, loyaltyProfile, isVerified, phoneNumber, photoUrl)
        }

        override fun newArray(i: Int): Array<User?> {
            return arrayOfNulls(i)
        }
    }
}
