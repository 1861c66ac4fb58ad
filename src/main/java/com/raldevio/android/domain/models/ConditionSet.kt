/*
 * Groups conditions into three optional lists, all, any and none, and parcels them. Each list is
 * written as a presence flag, a size and then every Condition inline through its own
 * writeToParcel. The Parcel constructor rebuilds the lists in the same all, any, none order
 * through Condition.CREATOR.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

data class ConditionSet(
    val all: List<Condition>? = emptyList(),
    val any: List<Condition>? = emptyList(),
    val none: List<Condition>? = emptyList()
) : Parcelable {
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else ArrayList<Condition>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(Condition.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else ArrayList<Condition>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(Condition.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else ArrayList<Condition>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(Condition.CREATOR.createFromParcel(parcel))
                }
            }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (all === null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(all.size)
            for (i in all) {
                // Elements are written with no per-item flag or class name. Reading works only
                // because the reader calls Condition.CREATOR directly for each slot, and a null
                // element would fail here.
                i.writeToParcel(parcel, flags)
            }
        }
        if (any === null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(any.size)
            for (i in any) {
                i.writeToParcel(parcel, flags)
            }
        }
        if (none === null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(none.size)
            for (i in none) {
                i.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ConditionSet> {
            override fun createFromParcel(parcel: Parcel): ConditionSet = ConditionSet(parcel)
            override fun newArray(size: Int): Array<ConditionSet?> = arrayOfNulls(size)
        }
    }
}
