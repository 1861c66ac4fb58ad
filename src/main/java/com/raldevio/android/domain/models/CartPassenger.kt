/*
 * Holds one passenger in a cart, derives a gender and a display name from its fields, and writes
 * itself to an Android Parcel by hand. writeToParcel writes every field in a fixed sequence. It
 * puts an int flag before the nullable age and saved passenger, and an int count before each map
 * and list. Creator.createFromParcel must read the fields back in exactly that sequence, so adding
 * or reordering a field means changing both methods together. The framework rebuilds instances
 * through the companion CREATOR.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.raldevio.android.api.network.models.enums.Gender
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.core.extensions.parseValue

private const val GENDER_KEY = "gender"

@Keep
data class CartPassenger(
    val id: String,
    val firstName: String? = null,
    val lastName: String? = null,
    override val category: PassengerCategory = PassengerCategory.ADULT,
    override val age: Int? = null,
    override val needsWheelchair: Boolean = false,
    val selectedSeats: Map<String, String> = emptyMap(),
    val email: String? = null,
    val isMainPassenger: Boolean = false,
    val questionsMap: MutableMap<String, PassengerAnswer> = mutableMapOf(),
    val phoneNumber: String? = null,
    val requiresPhoneNumber: Boolean = false,
    val billingCountryIso2: String? = null,
    val assignedSavedPassenger: SavedPassenger? = null,
    val paymentSpecificQuestions: List<PassengerQuestion> = emptyList(),
) : PassengerCategoryInterface, Parcelable {

    /**
     * Looks up the answer stored under the gender key and parses its string with parseValue,
     * passing Gender.ANY. The result is null when there is no answer or the answer has no string.
     */
    val gender: Gender? get() = questionsMap[GENDER_KEY]?.stringAnswer?.let { Gender::class.parseValue(it, Gender.ANY) }
    /**
     * Null parts are dropped before joining, so a last name of "Doe" alone gives "Doe", and two
     * null names give an empty string.
     */
    val fullName: String get() = arrayOf(firstName, lastName).filterNotNull().joinToString(separator = " ")

    fun hasSavedPassengerAssigned(): Boolean {
        return assignedSavedPassenger != null
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(firstName)
            writeString(lastName)
            // The category is stored by enum name, and the reader uses valueOf, which throws if
            // the name matches no constant.
            writeString(category.name)
            // Writes a presence flag of 0 for null, or 1 followed by the value, so an age of 0 is
            // still written as 1 then 0.
            age.let {
                writeInt(if (it == null) 0 else 1)
                if (it != null) {
                    writeInt(it)
                }
            }
            writeInt(if (needsWheelchair) 1 else 0)
            // Writes the entry count, then each key followed by its value, which is the order the
            // reader expects.
            selectedSeats.run {
                writeInt(this.size)
                forEach { (k, v) ->
                    writeString(k)
                    writeString(v)
                }
            }
            writeString(email)
            writeInt(if (isMainPassenger) 1 else 0)
            questionsMap.run {
                writeInt(this.size)
                forEach { (k, v) ->
                    writeString(k)
                    // writeParcelable also records the answer's class name, which is why the
                    // reader uses readParcelable with this class's loader.
                    writeParcelable(v, flags)
                }
            }
            writeString(phoneNumber)
            writeInt(if (requiresPhoneNumber) 1 else 0)
            writeString(billingCountryIso2)
            assignedSavedPassenger.let {
                writeInt(if (it == null) 0 else 1)
                if (it != null) {
                    // The saved passenger's fields are written inline with no class name, so the
                    // reader must call SavedPassenger.CREATOR right after the flag.
                    it.writeToParcel(this, flags)
                }
            }
            paymentSpecificQuestions.run {
                writeInt(this.size)
                forEach { writeParcelable(it, flags) }
            }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Parcelable lookup finds it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CartPassenger> = Creator()
    }

    class Creator : Parcelable.Creator<CartPassenger> {

        // Entries are read as written, without rejecting null keys or values.
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(`in`: Parcel): CartPassenger =
            with(`in`) {
                CartPassenger(
                    id = readString()!!,
                    firstName = readString(),
                    lastName = readString(),
                    category = PassengerCategory.valueOf(readString()!!),
                    age = readInt().takeIf { it != 0 }?.let { readInt() },
                    needsWheelchair = readInt() != 0,
                    selectedSeats = readInt().let { count ->
                        LinkedHashMap<String?, String?>(count).run {
                            repeat(count) {
                                // The key is read before the value because the index argument is
                                // evaluated first, matching the write order.
                                this[readString()] = readString()
                            }
                            this
                        }
                    } as Map<String, String>,
                    email = readString(),
                    isMainPassenger = readInt() != 0,
                    questionsMap = readInt().let { count ->
                        LinkedHashMap<String?, PassengerAnswer?>(count).run {
                            repeat(count) {
                                // Entries are added in parcel order, and LinkedHashMap keeps that
                                // insertion order.
                                this[readString()] = readParcelable<PassengerAnswer>(CartPassenger::class.java.classLoader)
                            }
                            this
                        }
                    } as MutableMap<String, PassengerAnswer>,
                    phoneNumber = readString(),
                    requiresPhoneNumber = readInt() != 0,
                    billingCountryIso2 = readString(),
                    assignedSavedPassenger = readInt().takeIf { it != 0 }?.let { SavedPassenger.CREATOR.createFromParcel(this) },
                    paymentSpecificQuestions = readInt().let { count ->
                        ArrayList<PassengerQuestion?>(count).run {
                            repeat(count) {
                                // Entries are appended in the order they were written.
                                this.add(readParcelable<PassengerQuestion>(CartPassenger::class.java.classLoader))
                            }
                            this
                        }
                    } as List<PassengerQuestion>
                )
            }

        /**
         * The array starts filled with nulls, and the framework fills in the elements.
         */
        override fun newArray(size: Int): Array<CartPassenger?> = arrayOfNulls(size)
    }
}
