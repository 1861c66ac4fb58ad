/*
 * Holds a title, a subtitle and an optional list of instruction items, filled from JSON through
 * Gson's SerializedName keys, and passed between Android components as a Parcelable. writeToParcel
 * writes the two strings, then a presence int for the list, then its size and each item through
 * the item's own writeToParcel. The Parcel constructor reads the same values back in the same
 * order and hands the list to readItems in the companion. A Parcel stores no field names, so any
 * change in order must be made on both sides.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InstructionDTO(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("items")
    val items: List<InstructionItemDTO>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        title = parcel.readString(),
        subtitle = parcel.readString(),
        items = readItems(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        val items = this.items
        // A leading 0 marks a null list, 1 a present one followed by its size and elements
        if (items == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InstructionDTO> {
        override fun createFromParcel(parcel: Parcel): InstructionDTO {
            return InstructionDTO(parcel)
        }

        override fun newArray(size: Int): Array<InstructionDTO?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns null when the flag is 0, otherwise reads the size and then exactly that many
         * items through InstructionItemDTO.CREATOR. For example, flag 1 and size 2 reads two
         * items, while flag 1 and size 0 gives an empty list rather than null.
         */
        private fun readItems(parcel: Parcel): ArrayList<InstructionItemDTO>? {
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val list = ArrayList<InstructionItemDTO>(size)
            var i = 0
            while (i != size) {
                list.add(InstructionItemDTO.CREATOR.createFromParcel(parcel))
                i++
            }
            return list
        }
    }
}
