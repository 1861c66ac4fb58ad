/*
 * Holds one instruction's icon and text as strings, read from the JSON keys "icon" and
 * "instruction". It parcels them as two strings in a fixed order, and InstructionDTO reads a list
 * of these objects through CREATOR.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InstructionItemDTO(
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("instruction")
    val instruction: String? = null
) : Parcelable {
    /**
     * Reads icon before instruction, the same order writeToParcel writes them. Either value may
     * come back null, because writeString accepts null.
     */
    constructor(parcel: Parcel) : this(
        icon = parcel.readString(),
        instruction = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(instruction)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InstructionItemDTO> {
        override fun createFromParcel(parcel: Parcel): InstructionItemDTO {
            return InstructionItemDTO(parcel)
        }

        override fun newArray(size: Int): Array<InstructionItemDTO?> {
            return arrayOfNulls(size)
        }
    }
}
