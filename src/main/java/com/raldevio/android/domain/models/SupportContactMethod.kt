/*
 * Models the ways a user can reach support as a sealed set of Parcelable variants, WhatsApp or
 * Email, so they can pass between Android components and be matched exhaustively with when. Each
 * variant writes its own fields to a Parcel, and its CREATOR reads them back in the same order.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

sealed interface SupportContactMethod : Parcelable {

    data class WhatsApp(
            val phoneNumber: String,
            val message: String? = null,
            val scheduleDescription: List<CharSequence> = emptyList()
    ) : SupportContactMethod {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(phoneNumber)
            dest.writeString(message)
            // Count followed by each schedule line
            dest.writeInt(scheduleDescription.size)
            // TextUtils keeps any styling spans on each line; the count written first tells the
            // reader how many to read, so two lines write 2 and then two sequences.
            scheduleDescription.forEach { text ->
                TextUtils.writeToParcel(text, dest, flags)
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WhatsApp> {
                // Reads in write order: phone number, nullable message, then the counted schedule
                // lines.
                override fun createFromParcel(parcel: Parcel) = WhatsApp(
                        parcel.readString()!!,
                        parcel.readString(),
                        (0 until parcel.readInt()).map {
                            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
                        })

                override fun newArray(size: Int): Array<WhatsApp?> =
                        arrayOfNulls(size)
            }
        }
    }

    data class Email(val address: String) : SupportContactMethod {
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(address)

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Email> {
                override fun createFromParcel(parcel: Parcel) = Email(parcel.readString()!!)

                override fun newArray(size: Int): Array<Email?> = arrayOfNulls(size)
            }
        }
    }
}
