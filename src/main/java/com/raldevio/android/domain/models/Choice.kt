/*
 * Holds one selectable option, a value with its display label and optional ConditionSet, mapped
 * from JSON by Moshi and passed between components as a Parcelable.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Choice(
        @Json(name = "value")
        val value: String,
        @Json(name = "label")
        val label: String,
        @Json(name = "conditions")
        val conditions: ConditionSet? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeString(label)
        // The ConditionSet is written inline, without its class name, after a 0/1 presence flag.
        // createFromParcel reads the flag and then calls ConditionSet.CREATOR directly, so the two
        // must stay in step.
        if (conditions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            conditions.writeToParcel(dest, flags)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Choice> = object : Parcelable.Creator<Choice> {
            override fun createFromParcel(parcel: Parcel): Choice {
                return Choice(value = parcel.readString()!!,
                        label = parcel.readString()!!,
                        conditions = if (parcel.readInt() == 0) null else ConditionSet.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Choice>(size)
        }
    }
}
