/*
 * Holds one passenger's editable form state (questions, answers and error messages keyed by
 * string, a new-entry flag and an optional photo URL) and converts it to and from an Android
 * Parcel. writeToParcel writes each collection as a count followed by its entries.
 * CREATOR.createFromParcel reads the same fields back in the same order, so a change to one must
 * be made in the other as well. fullNameOr builds a display name from two of the answers.
 */
package app.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.domain.models.PassengerAnswer
import com.raldevio.android.domain.models.PassengerQuestion

data class EditablePassengerUIModel(
    val id: String,
    val questions: List<PassengerQuestion> = emptyList(),
    val answers: Map<String, PassengerAnswer> = emptyMap(),
    val errors: Map<String, String> = emptyMap(),
    val isNew: Boolean = false,
    val photoUrl: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The size prefix tells the reader how many items to consume, and the questions keep their
        // list order.
        dest.writeInt(questions.size)
        questions.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(answers.size)
        // Each entry is written as its key followed by its value, and the reader rebuilds the map
        // in this same order.
        answers.forEach { (k, v) ->
            dest.writeString(k)
            dest.writeParcelable(v, flags)
        }
        dest.writeInt(errors.size)
        errors.forEach { (k, v) ->
            dest.writeString(k)
            dest.writeString(v)
        }
        // The boolean is stored as an int, and the reader treats any non-zero value as true.
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeString(photoUrl)
    }

    fun fullNameOr(fallbackName: String): String {
        val firstName: String? = answers["first_name_key"]?.stringAnswer
        val lastName: String? = answers["last_name_key"]?.stringAnswer
        // A name is built if either part is non-blank. For a first name of "Ann" and no last name,
        // the template gives "Ann " and trim returns "Ann". The fallback is returned only when
        // both parts are null or blank.
        return if (!firstName.isNullOrBlank() || !lastName.isNullOrBlank()) {
            "${firstName ?: ""} ${lastName ?: ""}".trim()
        } else {
            fallbackName
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditablePassengerUIModel> = object : Parcelable.Creator<EditablePassengerUIModel> {
            // Entries are taken as read; null items in the parcel are passed through unchecked.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): EditablePassengerUIModel {
                val id = parcel.readString()
                val questionsSize = parcel.readInt()
                // Reads questionsSize items one after another, so the parcel position must be just
                // past the count.
                val questions = MutableList(questionsSize) {
                    parcel.readParcelable<PassengerQuestion>(EditablePassengerUIModel::class.java.classLoader)
                }
                val answersSize = parcel.readInt()
                val answers: MutableMap<String?, PassengerAnswer?> = mutableMapOf()
                repeat(answersSize) {
                    // Kotlin evaluates a[i] = b as a.set(i, b), so the key string is read before
                    // its value, matching writeToParcel.
                    answers[parcel.readString()] = parcel.readParcelable(EditablePassengerUIModel::class.java.classLoader)
                }
                val errorsSize = parcel.readInt()
                val errors: MutableMap<String?, String?> = mutableMapOf()
                repeat(errorsSize) {
                    errors[parcel.readString()] = parcel.readString()
                }
                // Named arguments are evaluated in the order they are written, so isNew and
                // photoUrl are read after the three collections, where they were written. The id!!
                // throws if the parcel held a null id.
                return EditablePassengerUIModel(
                    id = id!!,
                    questions = questions as List<PassengerQuestion>,
                    answers = answers as Map<String, PassengerAnswer>,
                    errors = errors as Map<String, String>,
                    isNew = parcel.readInt() != 0,
                    photoUrl = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<EditablePassengerUIModel?> = arrayOfNulls(size)
        }
    }
}
