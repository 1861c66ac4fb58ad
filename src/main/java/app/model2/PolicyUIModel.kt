/*
 * Models policy rows as a sealed class with three parcelable shapes. They share a label and an
 * optional icon resource id. Each shape writes its fields to a Parcel and reads them back in the
 * same order through its CREATOR. The descriptive shape also adds a presence flag for its nullable
 * icon. It replaces equality with a content-based comparison so that styled and plain labels with
 * the same text match.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

sealed class PolicyUIModel : Parcelable {
    abstract val label: CharSequence
    /**
     * Null means no icon. Only the descriptive and label-with-icon shapes override it.
     */
    open val iconResId: Int? = null

    data class DescriptivePolicyUIModel(
        override val label: CharSequence,
        val fee: String,
        val extraInfo: String? = null,
        override val iconResId: Int? = null
    ) : Parcelable, PolicyUIModel() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            TextUtils.writeToParcel(label, dest, flags)
            dest.writeString(fee)
            dest.writeString(extraInfo)
            // An Int? has no null form in a Parcel, so a presence flag comes first. For example,
            // 42 is written as [1, 42] and null as [0]. The reader at createFromParcel must check
            // the same flag.
            if (iconResId == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(iconResId)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // Labels are compared by content; the icon is not part of equality.
        override fun equals(other: Any?): Boolean {
            if (other !is DescriptivePolicyUIModel) {
                return false
            }

            // contentEquals compares characters, so a SpannableString label and a String label
            // with the same text count as equal, which plain equals on CharSequence does not give.
            // iconResId is left out.
            return label.contentEquals(other.label)
                    && fee == other.fee
                    && extraInfo == other.extraInfo
        }

        override fun hashCode(): Int {
            // Hashing label.toString() keeps hashCode consistent with the content-based equals.
            // Like equals, it ignores iconResId.
            var result = label.toString().hashCode()
            result = 31 * result + fee.hashCode()
            result = 31 * result + (extraInfo?.hashCode() ?: 0)
            return result
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<DescriptivePolicyUIModel> = object : Parcelable.Creator<DescriptivePolicyUIModel> {
                override fun createFromParcel(parcel: Parcel): DescriptivePolicyUIModel {
                    return DescriptivePolicyUIModel(
                        label = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                        fee = parcel.readString()!!,
                        extraInfo = parcel.readString(),
                        iconResId = parcel.readInt().let {
                            // A flag of 0 stops the read there. Any other value means the next int
                            // is the icon id.
                            if (it == 0) null else parcel.readInt()
                        }
                    )
                }

                override fun newArray(size: Int): Array<DescriptivePolicyUIModel?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class LabelIconPolicyUIModel(
        override val label: String,
        override val iconResId: Int
    ) : Parcelable, PolicyUIModel() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Here the label is a String, so a plain writeString is enough and no spans need to be
            // kept.
            dest.writeString(label)
            dest.writeInt(iconResId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<LabelIconPolicyUIModel> = object : Parcelable.Creator<LabelIconPolicyUIModel> {
                override fun createFromParcel(parcel: Parcel): LabelIconPolicyUIModel {
                    return LabelIconPolicyUIModel(parcel.readString()!!, parcel.readInt())
                }

                override fun newArray(size: Int): Array<LabelIconPolicyUIModel?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class SingleLabelPolicyUIModel(
        override val label: String
    ) : Parcelable, PolicyUIModel() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(label)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SingleLabelPolicyUIModel> = object : Parcelable.Creator<SingleLabelPolicyUIModel> {
                override fun createFromParcel(parcel: Parcel): SingleLabelPolicyUIModel {
                    return SingleLabelPolicyUIModel(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<SingleLabelPolicyUIModel?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
