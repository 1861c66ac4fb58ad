/*
 * Holds one instruction line with an optional icon and parcels both strings, icon first.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

data class InstructionItemModel(
    val icon: String?,
    val instruction: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "InstructionItemModel(icon=$icon, instruction=$instruction)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(instruction)
    }

    companion object CREATOR : Parcelable.Creator<InstructionItemModel> {
        /**
         * InstructionModel also calls this directly to read each list item in place, so it must
         * consume exactly the two strings that writeToParcel emits.
         */
        override fun createFromParcel(source: Parcel): InstructionItemModel =
            InstructionItemModel(
                source.readString(),
                source.readString()
            )

        override fun newArray(size: Int): Array<InstructionItemModel?> = arrayOfNulls(size)
    }
}
