/*
 * Models a display label in three shapes: a plain CharSequence, text with a required icon, and a
 * label-value pair with an optional icon. Each shape is parcelled by its own CREATOR. All three
 * share label and iconResId, so callers can read those without knowing the subtype. Because the
 * interface is sealed, a when over it must cover every subtype. Each writeToParcel writes its
 * fields in exactly the order its CREATOR reads them.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.money.StringUtils

sealed interface LabelUIModel : Parcelable {
    val label: CharSequence
    val iconResId: Int?

    data class Label(
        override val label: CharSequence
    ) : LabelUIModel {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Label> {
                override fun createFromParcel(parcel: Parcel): Label {
                    // TextUtils reads and writes the CharSequence in a form that keeps supported
                    // styling spans, which a plain readString would drop.
                    val label = TextUtils.CHAR_SEQUENCE_CREATOR
                        .createFromParcel(parcel)

                    return Label(label)
                }

                override fun newArray(size: Int) = arrayOfNulls<Label?>(size)
            }
        }

        // A plain label never carries an icon.
        override val iconResId: Int? = null

        override fun writeToParcel(dest: Parcel, flags: Int) {
            TextUtils.writeToParcel(label, dest, flags)
        }

        override fun describeContents() = 0

        // CharSequence has no content equality of its own, so labels are compared by content
        override fun equals(other: Any?): Boolean {
            return other is Label &&
                StringUtils.contentEquals(label, other.label)
        }

        // Hashes the plain string form, so a String and a SpannableString with the same text get
        // the same hash.
        override fun hashCode(): Int {
            return label.toString().hashCode()
        }
    }

    data class LabelIcon(
        override val label: String,
        override val iconResId: Int
    ) : LabelUIModel {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LabelIcon> {
                override fun createFromParcel(parcel: Parcel): LabelIcon {
                    val label = parcel.readString()!!
                    val iconResId = parcel.readInt()

                    return LabelIcon(label, iconResId)
                }

                override fun newArray(size: Int) = arrayOfNulls<LabelIcon?>(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(label)
            // The icon here is non-null, so it is written as a bare int with no presence flag,
            // unlike in LabelValue.
            dest.writeInt(iconResId)
        }

        override fun describeContents() = 0
    }

    data class LabelValue(
        override val label: String,
        val value: String,
        override val iconResId: Int?
    ) : LabelUIModel {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LabelValue> {
                override fun createFromParcel(parcel: Parcel): LabelValue {
                    val label = parcel.readString()!!
                    val value = parcel.readString()!!
                    // A 0 flag means no icon. Only a nonzero flag is followed by the id written
                    // below.
                    val iconResId = if (parcel.readInt() == 0) null else parcel.readInt()
                    return LabelValue(label, value, iconResId)
                }

                override fun newArray(size: Int) = arrayOfNulls<LabelValue?>(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(label)
            dest.writeString(value)
            iconResId?.let {
                dest.writeInt(1)
                dest.writeInt(it)
            } ?: dest.writeInt(0)
        }

        override fun describeContents() = 0
    }
}
