/*
 * Holds a saved passenger's name, primary flag and optional gender, birthdate, CPF and phone, and
 * converts it to and from an Android Parcel. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order. Gender is preceded by an int presence flag, and birthdate
 * is sent as a Serializable.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.Gender
import java.time.LocalDate

data class SavedPassenger(
    val id: String,
    val firstName: String,
    val lastName: String,
    val isPrimaryPassenger: Boolean,
    val gender: Gender? = null,
    val birthdate: LocalDate? = null,
    val cpf: String? = null,
    val phoneNumber: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeInt(if (isPrimaryPassenger) 1 else 0)
        // A flag of 0 means no name follows, so the reader calls readString for the gender only
        // when the flag is nonzero.
        if (gender == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(gender.name)
        }

        // A null birthdate is written as a null Serializable and read back through the nullable
        // cast.
        dest.writeSerializable(birthdate)
        dest.writeString(cpf)
        dest.writeString(phoneNumber)
    }

    companion object {
        const val NO_ID = "-1"

        @JvmField
        val CREATOR: Parcelable.Creator<SavedPassenger> =
            object : Parcelable.Creator<SavedPassenger> {
                // Reads in the same order as writeToParcel. The !! on id and names throws if the
                // parcel holds null there.
                override fun createFromParcel(parcel: Parcel) = SavedPassenger(
                    id = parcel.readString()!!,
                    firstName = parcel.readString()!!,
                    lastName = parcel.readString()!!,
                    isPrimaryPassenger = parcel.readInt() != 0,
                    gender = if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!),
                    birthdate = parcel.readSerializable() as LocalDate?,
                    cpf = parcel.readString(),
                    phoneNumber = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<SavedPassenger>(size)
            }
    }
}
