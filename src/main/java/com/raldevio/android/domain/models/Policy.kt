/*
 * Describes a policy whose type is generic over PolicyType, with an optional window, fee, external
 * contact details and refund credit type. To go through an Android Parcel, writeToParcel first
 * writes a 0/1 tag for the concrete type, then the type, then the remaining fields in a fixed
 * order. The Parcel constructor reads the tag to choose which class to read the type as, then
 * reads the rest in the same order.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

import com.raldevio.android.api.network.models.PolicyType
import com.raldevio.android.api.network.models.enums.ExchangePolicyType
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.raldevio.android.api.network.models.enums.RefundPolicyType

data class Policy<T : PolicyType>(
    val type: T,
    val window: PolicyWindow? = null,
    val fee: PolicyFee? = null,
    val externalLink: String? = null,
    val externalEmail: String? = null,
    val externalPhone: String? = null,
    val creditType: RefundCreditType? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        (when {
            parcel.readInt() == 0 -> parcel.readParcelable<ExchangePolicyType>(ExchangePolicyType::class.java.classLoader)!!
            else -> parcel.readParcelable<RefundPolicyType>(RefundPolicyType::class.java.classLoader)!!
        }) as T,
        parcel.readParcelable<PolicyWindow>(PolicyWindow::class.java.classLoader),
        parcel.readParcelable<PolicyFee>(PolicyFee::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable<RefundCreditType>(RefundCreditType::class.java.classLoader)
    )

    /**
     * The field order here must match the constructor's read order exactly. Null optional fields
     * are still written, so the positions stay aligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(if (type is ExchangePolicyType) 0 else 1)
        writeParcelable(type, flags)
        writeParcelable(window, flags)
        writeParcelable(fee, flags)
        writeString(externalLink)
        writeString(externalEmail)
        writeString(externalPhone)
        writeParcelable(creditType, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that it acts as the Parcelable creator, and every Policy
     * it builds is typed as Policy<PolicyType> whatever its concrete type.
     */
    companion object CREATOR : Parcelable.Creator<Policy<PolicyType>> {
        override fun createFromParcel(parcel: Parcel): Policy<PolicyType> {
            return Policy(parcel)
        }

        override fun newArray(size: Int): Array<Policy<PolicyType>?> {
            return arrayOfNulls(size)
        }
    }

}
