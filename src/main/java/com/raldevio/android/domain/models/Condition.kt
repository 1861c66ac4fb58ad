/*
 * Carries an optional question/answer pair, optional passenger categories and an optional age
 * range, and writes them to an Android Parcel by hand. writeToParcel emits the two strings, then
 * each list as a presence flag, a size and its elements. The Parcel constructor reads the same
 * fields back in the same order, so the two must always change together.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.PassengerCategory

/**
 * A condition made of an optional question and answer, passenger categories and age range.
 */
data class Condition(
    /* Question, when applicable */
    val question: String? = null,
    /* Answer associated with the question */
    val answer: String? = null,
    val passengerCategories: List<PassengerCategory>? = null,
    /* Optional age range */
    val ageRange: List<Int>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            // Any nonzero flag means the list was present, and the next int is its size. A written
            // list of two categories arrives as 1, 2, then two names.
            if (it == 0) null else parcel.readInt().let { size ->
                ArrayList<PassengerCategory>(size).apply {
                    for (i in 0 until size) {
                        // Categories are sent by enum name. A null string fails the !!, and an
                        // unknown name makes valueOf throw.
                        add(PassengerCategory.valueOf(parcel.readString()!!))
                    }
                }
            }
        },
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt().let { size ->
                ArrayList<Int>(size).apply {
                    for (i in 0 until size) {
                        add(parcel.readInt())
                    }
                }
            }
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        parcel.writeString(answer)
        // Null writes only a 0 flag, while an empty list writes 1 and then 0, so null and empty
        // stay distinct after reading back.
        if (passengerCategories === null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(passengerCategories.size)
            for (i in passengerCategories) {
                parcel.writeString(i.name)
            }
        }
        if (ageRange === null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ageRange.size)
            for (i in ageRange) {
                parcel.writeInt(i)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Condition> {
            override fun createFromParcel(parcel: Parcel): Condition = Condition(parcel)
            override fun newArray(size: Int): Array<Condition?> = arrayOfNulls(size)
        }
    }
}
