/*
 * Lists exchange policies with hyphenated string values and implements the Parcelable members that
 * come through PolicyType, so instances can travel in Android Parcels. Parceling writes only the
 * constant name, and the Creator reads that name and resolves it with valueOf.
 */
package com.raldevio.android.api.network.models.enums

import android.os.Parcel
import android.os.Parcelable

import com.raldevio.android.api.network.models.PolicyType

enum class ExchangePolicyType(val value: String) : PolicyType {

    EXTERNAL("external"),
    NO_EXCHANGE("no-exchange"),
    SELF_SERVE("self-serve"),
    STATION("station"),
    SUPPORT("support"),
    CONTACT_OPERATOR("contact-operator"),
    CONTACT_OPERATOR_BEFORE_TRAVELING("contact-operator-before-traveling");

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The name, not value, is written, so NO_EXCHANGE goes out as "NO_EXCHANGE" rather than
        // "no-exchange".
        dest.writeString(name)
    }
    class Creator : Parcelable.Creator<ExchangePolicyType> {
        override fun createFromParcel(parcel: Parcel): ExchangePolicyType {
            return ExchangePolicyType.valueOf(parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<ExchangePolicyType?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExchangePolicyType> = Creator()
    }

}
