/*
 * Holds what boarding needs (an ID type, an optional ticket type and an optional link) and makes
 * it Parcelable. writeToParcel writes the ID type's enum name, then a 0/1 flag followed by the
 * ticket type's name only when the flag is 1, then the link, and Creator reads them back in that
 * order.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.BoardingRequirement
import com.raldevio.android.api.network.models.enums.IDType

data class BoardingRequirements(
    val requiredId: IDType = IDType.UNKNOWN,
    val ticketType: BoardingRequirement? = null,
    val additionalRequirementsLink: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(requiredId.name)
        if (ticketType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(ticketType.name)
        }
        dest.writeString(additionalRequirementsLink)
    }

    class Creator : Parcelable.Creator<BoardingRequirements> {
        /**
         * Reads must mirror writeToParcel's order, and valueOf throws if a stored name matches no
         * enum constant.
         */
        override fun createFromParcel(parcel: Parcel) = BoardingRequirements(
            IDType.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else BoardingRequirement.valueOf(parcel.readString()!!),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<BoardingRequirements?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoardingRequirements> = Creator()
    }
}
