/*
 * Lists refund policies with hyphenated string values, mirroring ExchangePolicyType, and
 * implements the Parcelable members it gets through PolicyType. Parceling writes the constant
 * name, and the Creator resolves it with valueOf.
 */
package com.raldevio.android.api.network.models.enums

import android.os.Parcel
import android.os.Parcelable

import com.raldevio.android.api.network.models.PolicyType

enum class RefundPolicyType(val value: String) : PolicyType {

    EXTERNAL("external"),
    NO_REFUND("no-refund"),
    SELF_SERVE("self-serve"),
    STATION("station"),
    SUPPORT("support"),
    CONTACT_OPERATOR("contact-operator"),
    CONTACT_OPERATOR_BEFORE_TRAVELING("contact-operator-before-traveling");

    override fun describeContents(): Int {
        return 0
    }
    /**
     * flags are ignored and only the name is stored; value is restored because valueOf returns the
     * constant, which already holds it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
    class Creator : Parcelable.Creator<RefundPolicyType> {
        override fun createFromParcel(parcel: Parcel): RefundPolicyType {
            return RefundPolicyType.valueOf(parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<RefundPolicyType?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefundPolicyType> = Creator()
    }

}
