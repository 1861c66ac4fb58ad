/*
 * Lists where refunds are credited, with snake_case string values, and implements Parcelable by
 * hand so instances fit in Android Parcels; the constant name is written and read back with
 * valueOf.
 */
package com.raldevio.android.api.network.models.enums

import android.os.Parcel
import android.os.Parcelable

enum class RefundCreditType(val value: String) : Parcelable {

    ORIGINAL_PAYMENT_METHOD("original_payment_method"),
    VOUCHER("voucher"),
    RALDEVIO_CREDITS("raldevio_credits"),
    UNKNOWN("unknown");

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
    class Creator : Parcelable.Creator<RefundCreditType> {
        override fun createFromParcel(parcel: Parcel): RefundCreditType {
            // A null string fails the !! check and an unknown name makes valueOf throw.
            return RefundCreditType.valueOf(parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<RefundCreditType?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefundCreditType> = Creator()
    }

}
