/*
 * Holds the ancillaries offered for a cart alongside the ids the user selected, and writes both to
 * a Parcel by hand.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

data class CartAncillaries(
    val available: List<Ancillary> = emptyList(),
    val selectedIds: List<String> = emptyList(),
) : Parcelable {

    /**
     * Reads the size-prefixed available list first, then the string list, matching the order in
     * writeToParcel; the two must change together.
     */
    private constructor(parcel: Parcel) : this(
        available = arrayListOf<Ancillary>().apply {
            repeat(parcel.readInt()) {
                add(Ancillary.CREATOR.createFromParcel(parcel))
            }
        },
        selectedIds = parcel.createStringArrayList()!!,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(available.size)
        available.forEach { it.writeToParcel(dest, flags) }
        dest.writeStringList(selectedIds)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CartAncillaries> {
            override fun createFromParcel(parcel: Parcel) = CartAncillaries(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CartAncillaries>(size)
        }
    }
}
