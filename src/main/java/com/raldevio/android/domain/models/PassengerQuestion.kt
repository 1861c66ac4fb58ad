/*
 * Models a passenger form question as a sealed hierarchy of five kinds: boolean, date, phone,
 * selection and text. Every kind carries a key, a label, an optional flag and an optional
 * condition set. Each subclass writes itself to an Android Parcel field by field, and its CREATOR
 * reads the fields back in exactly the same order, so a subclass's writer and reader must always
 * change together. Nullable values are preceded by an int presence marker (0 absent, 1 present),
 * and lists are preceded by their size. None of the subclasses writes footerInfo to the parcel, so
 * it comes back null after a round trip.
 */
package com.raldevio.android.domain.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
sealed class PassengerQuestion : Parcelable {
    abstract val key: String
    abstract val conditions: ConditionSet?
    abstract val label: String
    abstract val isOptional: Boolean

    /**
     * Mutable and declared outside every primary constructor, so data class equals, hashCode, copy
     * and toString ignore it, and no parcel writer includes it.
     */
    var footerInfo: String? = null

    /**
     * Unlike the other kinds, this one orders isOptional before conditions in both its constructor
     * and its parcel layout.
     */
    data class BooleanQuestion(
            override val key: String,
            override val label: String,
            override val isOptional: Boolean = false,
            override val conditions: ConditionSet? = null
    ) : PassengerQuestion() {
        companion object {
            @JvmField final val CREATOR: Parcelable.Creator<BooleanQuestion> = object : Parcelable.Creator<BooleanQuestion> {
                // Reads key, label, isOptional, then the presence marker and, if present, the
                // condition set, matching writeToParcel below. The !! asserts hold because key and
                // label are non-null when written.
                override fun createFromParcel(source: Parcel): BooleanQuestion = BooleanQuestion(
                        source.readString()!!,
                        source.readString()!!,
                        source.readInt() != 0,
                        if (source.readInt() == 0) null else ConditionSet.CREATOR.createFromParcel(source)
                )
                override fun newArray(size: Int): Array<BooleanQuestion?> = arrayOfNulls(size)
            }
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
            dest.writeString(label)
            dest.writeInt(if (isOptional) 1 else 0)

            // Presence marker: an absent condition set writes only 0, while a present one writes 1
            // followed by the set's own fields, which the CREATOR reads only after seeing the 1.
            if (conditions == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                conditions.writeToParcel(dest, flags)
            }
        }
    }

    data class DateQuestion(
            override val key: String,
            override val label: String,
            override val conditions: ConditionSet? = null,
            override val isOptional: Boolean = false
    ) : PassengerQuestion() {
        companion object {
            @JvmField final val CREATOR: Parcelable.Creator<DateQuestion> = object : Parcelable.Creator<DateQuestion> {
                // The conditions block comes before isOptional here, matching this class's
                // constructor and writeToParcel order rather than BooleanQuestion's order.
                override fun createFromParcel(source: Parcel): DateQuestion = DateQuestion(
                        source.readString()!!,
                        source.readString()!!,
                        if (source.readInt() == 0) null else ConditionSet.CREATOR.createFromParcel(source),
                        source.readInt() != 0
                )
                override fun newArray(size: Int): Array<DateQuestion?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
            dest.writeString(label)
            if (conditions == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                conditions.writeToParcel(dest, flags)
            }
            dest.writeInt(if (isOptional) 1 else 0)
        }
    }

    data class PhoneQuestion(
            override val key: String,
            override val label: String,
            val defaultCountryCode: String,
            val countryCodes: List<PhoneNumberCountryCode>,
            override val conditions: ConditionSet? = null,
            override val isOptional: Boolean = false
    ) : PassengerQuestion() {
        companion object {
            @JvmField final val CREATOR: Parcelable.Creator<PhoneQuestion> = object : Parcelable.Creator<PhoneQuestion> {
                override fun createFromParcel(source: Parcel): PhoneQuestion {
                    val key = source.readString()!!
                    val label = source.readString()!!
                    val defaultCountryCode = source.readString()!!
                    // The count written by writeToParcel presizes the list. The loop then reads
                    // exactly that many country codes, so a count of 0 yields an empty list and
                    // nothing more is consumed before the conditions marker.
                    val count = source.readInt()
                    val countryCodes = ArrayList<PhoneNumberCountryCode>(count)
                    repeat(count) {
                        countryCodes.add(PhoneNumberCountryCode.CREATOR.createFromParcel(source))
                    }
                    // Read after the country codes, because writeToParcel emits them in that
                    // order.
                    val conditions = if (source.readInt() == 0) null else ConditionSet.CREATOR.createFromParcel(source)
                    val isOptional = source.readInt() != 0
                    return PhoneQuestion(key, label, defaultCountryCode, countryCodes, conditions, isOptional)
                }
                override fun newArray(size: Int): Array<PhoneQuestion?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
            dest.writeString(label)
            dest.writeString(defaultCountryCode)
            // Size goes first so the reader knows how many entries follow. For example, two codes
            // produce 2 followed by both codes' fields.
            dest.writeInt(countryCodes.size)
            countryCodes.forEach {
                it.writeToParcel(dest, flags)
            }
            if (conditions == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                conditions.writeToParcel(dest, flags)
            }
            dest.writeInt(if (isOptional) 1 else 0)
        }
    }

    data class SelectionQuestion(
            override val key: String,
            override val label: String,
            val choices: List<Choice> = emptyList(),
            override val conditions: ConditionSet? = null,
            override val isOptional: Boolean = false
    ) : PassengerQuestion() {

        /**
         * Returns the first choice whose value equals the answer's stringAnswer, or null when no
         * choice matches or choices is empty. If values repeat, later duplicates are never
         * returned.
         */
        fun getChoiceForAnswer(answer: PassengerAnswer): Choice? {
            return choices.firstOrNull { it.value == answer.stringAnswer }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Inside with, this is the parcel, so choice.writeToParcel(this, flags) writes into
            // dest.
            with(dest) {
                writeString(key)
                writeString(label)
                // Layout: key, label, choice count, each choice, conditions marker plus optional
                // set, then isOptional.
                writeInt(choices.size)
                for (choice in choices) {
                    choice.writeToParcel(this, flags)
                }

                if (conditions == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    conditions.writeToParcel(this, flags)
                }
                writeInt(if (isOptional) 1 else 0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SelectionQuestion> = object : Parcelable.Creator<SelectionQuestion> {
                override fun createFromParcel(source: Parcel): SelectionQuestion {
                    val key = source.readString()!!
                    val label = source.readString()!!
                    // Mirrors the size-then-elements layout written above. An empty choices list
                    // round-trips as a count of 0.
                    val count = source.readInt()
                    val choices = ArrayList<Choice>(count)
                    repeat(count) {
                        choices.add(Choice.CREATOR.createFromParcel(source))
                    }
                    val conditions = if (source.readInt() == 0) null else ConditionSet.CREATOR.createFromParcel(source)
                    val isOptional = source.readInt() != 0
                    return SelectionQuestion(key, label, choices, conditions, isOptional)
                }

                override fun newArray(size: Int): Array<SelectionQuestion?> = arrayOfNulls(size)
            }
        }
    }

    data class TextQuestion(
            override val key: String,
            override val label: String,
            val enforceUnique: Boolean? = null,
            val validations: List<Validation>? = null,
            override val conditions: ConditionSet? = null,
            val inputType: QuestionInputType = QuestionInputType.TEXT,
            override val isOptional: Boolean = false
    ) : PassengerQuestion() {
        companion object {
            @JvmField final val CREATOR: Parcelable.Creator<TextQuestion> = object : Parcelable.Creator<TextQuestion> {
                override fun createFromParcel(source: Parcel): TextQuestion {
                    val key = source.readString()!!
                    val label = source.readString()!!
                    // Tri-state Boolean stored as up to two ints: null is written as 0, true as 1
                    // then 1, and false as 1 then 0. The value int is read only when the marker is
                    // non-zero.
                    val enforceUnique = if (source.readInt() == 0) null else source.readInt() != 0
                    // Two layers keep null distinct from an empty list: null is written as 0, an
                    // empty list as 1 then 0, and two validations as 1, 2, then each validation's
                    // fields.
                    val validations: ArrayList<Validation>?
                    if (source.readInt() == 0) {
                        validations = null
                    } else {
                        val count = source.readInt()
                        validations = ArrayList(count)
                        repeat(count) {
                            // parcelableCreator resolves Validation's Parcelable.Creator at
                            // runtime through kotlinx.parcelize instead of naming a CREATOR field
                            // directly.
                            validations.add(parcelableCreator<Validation>().createFromParcel(source))
                        }
                    }
                    // The comparison is inverted relative to the siblings but means the same
                    // thing: a non-zero marker means a condition set follows.
                    val conditions = if (source.readInt() != 0) ConditionSet.CREATOR.createFromParcel(source) else null
                    // The enum is stored by its constant name. valueOf throws
                    // IllegalArgumentException if the parcel holds a name that is not a current
                    // QuestionInputType constant.
                    val inputType = QuestionInputType.valueOf(source.readString()!!)
                    val isOptional = source.readInt() != 0
                    return TextQuestion(key, label, enforceUnique, validations, conditions, inputType, isOptional)
                }
                override fun newArray(size: Int): Array<TextQuestion?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
            dest.writeString(label)
            // Writes the presence marker and then, only when non-null, the Boolean value, matching
            // the two reads in createFromParcel.
            if (enforceUnique == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (enforceUnique) 1 else 0)
            }
            // The size is written only when validations is non-null, so the reader reads a count
            // only after a marker of 1.
            if (validations == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(validations.size)
                validations.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
            if (conditions == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                conditions.writeToParcel(dest, flags)
            }
            // Writing name, not ordinal, keeps the parcel tied to the constant's name rather than
            // its position.
            dest.writeString(inputType.name)
            // isOptional is written last and read last, after inputType.
            dest.writeInt(if (isOptional) 1 else 0)
        }
    }
}
