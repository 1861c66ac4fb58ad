/*
 * Describes an ancillary offer and flattens it into a Parcel by hand, so writeToParcel and
 * Creator.createFromParcel must write and read the fields in exactly the same order. Prices
 * delegate to Price's own parcel code, and the nullable fields carry a presence flag.
 */
package com.raldevio.android.domain.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class Ancillary(
    val id: String,
    val category: String,
    val title: String,
    val description: String,
    val eligibleReasons: List<String>,
    val isRecommended: Boolean,
    val price: Price,
    val oldPrice: Price?,
    val mutualExclusivityId: Short?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(category)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeStringList(eligibleReasons)
        dest.writeInt(if (isRecommended) 1 else 0)
        price.writeToParcel(dest, flags)
        // Nullable values are written as an int flag, 0 for absent or 1 followed by the value;
        // e.g. oldPrice null and mutualExclusivityId 3 write 0, then 1, then 3.
        if (oldPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            oldPrice.writeToParcel(dest, flags)
        }
        if (mutualExclusivityId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Short travels as an Int and is narrowed back with toShort on read.
            dest.writeInt(mutualExclusivityId.toInt())
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ancillary> = Creator()
    }

    class Creator : Parcelable.Creator<Ancillary> {
        override fun createFromParcel(src: Parcel): Ancillary {
            return Ancillary(
                src.readString()!!,
                src.readString()!!,
                src.readString()!!,
                src.readString()!!,
                src.createStringArrayList()!!,
                src.readInt() != 0,
                parcelableCreator<Price>().createFromParcel(src),
                if (0 == src.readInt()) {
                    null
                } else {
                    parcelableCreator<Price>().createFromParcel(src)
                },
                if (src.readInt() != 0) {
                    src.readInt().toShort()
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<Ancillary?> {
            return arrayOfNulls(size)
        }
    }

}
