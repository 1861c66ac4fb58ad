/*
 * Models a passenger's answer as free text, a date or a yes/no value, and each kind can go through
 * an Android Parcel. Every subclass writes its single value in writeToParcel, and its own CREATOR
 * reads that same value back in the same form. stringAnswer gives every kind one shared text form.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

import java.time.LocalDate

sealed class PassengerAnswer : Parcelable {

    /**
     * Text is returned unchanged, a date in LocalDate's ISO yyyy-MM-dd form, and a boolean as
     * "true" or "false".
     */
    abstract val stringAnswer: String

    data class TextAnswer(val answer: String) : PassengerAnswer() {
        override val stringAnswer get() = answer

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(answer)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TextAnswer> = object : Parcelable.Creator<TextAnswer> {
                override fun createFromParcel(source: Parcel): TextAnswer =
                        TextAnswer(source.readString()!!)

                override fun newArray(size: Int): Array<TextAnswer?> = arrayOfNulls(size)
            }
        }
    }

    data class DateAnswer(val date: LocalDate) : PassengerAnswer() {
        override val stringAnswer get() = date.toString()

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // LocalDate is Serializable, so the date travels as a Java-serialized object, and
            // createFromParcel casts it back.
            dest.writeSerializable(date)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DateAnswer> = object : Parcelable.Creator<DateAnswer> {
                override fun createFromParcel(source: Parcel): DateAnswer =
                        DateAnswer(source.readSerializable() as LocalDate)

                override fun newArray(size: Int): Array<DateAnswer?> = arrayOfNulls(size)
            }
        }
    }

    data class BooleanAnswer(val answer: Boolean) : PassengerAnswer() {
        override val stringAnswer get() = answer.toString()

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The boolean is stored as 1 or 0, and on reading any nonzero int counts as true.
            dest.writeInt(if (answer) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BooleanAnswer> =
                    object : Parcelable.Creator<BooleanAnswer> {
                        override fun createFromParcel(source: Parcel): BooleanAnswer =
                                BooleanAnswer(source.readInt() != 0)

                        override fun newArray(size: Int): Array<BooleanAnswer?> = arrayOfNulls(size)
                    }
        }
    }
}
