/*
 * Describes a passenger by category, wheelchair need and age, with optional name, birthdate and
 * gender, and makes it Parcelable. The Parcel constructor reads the fields in exactly the order
 * that writeToParcel writes them. Gender is written as a presence int followed by its name, and
 * the birthdate goes through serialization.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.Gender
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.domain.models.extensions.ageRange
import java.time.LocalDate
import java.util.UUID

/**
 * Unless given, age defaults to the first value of the category's age range. Also unless given, id
 * is a new random UUID string, so passengers built from the same arguments still get distinct ids.
 */
data class Passenger(
    override val category: PassengerCategory,
    override val needsWheelchair: Boolean = false,
    override val age: Int = category.ageRange().first,
    val id: String = UUID.randomUUID().toString(),
    val firstName: String? = null,
    val lastName: String? = null,
    val birthdate: LocalDate? = null,
    val gender: Gender? = null
) : PassengerCategoryInterface, Parcelable {

    /**
     * Category and gender are rebuilt with valueOf from their names, which throws on an unknown
     * name. A 0 gender flag gives null without reading a string.
     */
    constructor(source: Parcel) : this(
        PassengerCategory.valueOf(source.readString()!!),
        source.readInt() != 0,
        source.readInt(),
        source.readString()!!,
        source.readString(),
        source.readString(),
        source.readSerializable() as LocalDate?,
        if (0 == source.readInt()) null else Gender.valueOf(source.readString()!!))


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(category.name)
        dest.writeInt(if (needsWheelchair) 1 else 0)
        dest.writeInt(age)
        dest.writeString(id)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeSerializable(birthdate)
        when {
            gender == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeString(gender.name)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Passenger> = object : Parcelable.Creator<Passenger> {
            override fun createFromParcel(source: Parcel): Passenger = Passenger(source)
            override fun newArray(size: Int): Array<Passenger?> = arrayOfNulls(size)
        }
    }
}
