/*
 * Groups a title, a subtitle and an optional list of instruction items, and parcels them in one
 * stream. The list is written as a presence flag and a count, followed by each item's own fields
 * inline rather than as separate parcelables.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

data class InstructionModel(
    val title: String?,
    val subtitle: String?,
    val items: List<InstructionItemModel>?
) :Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "InstructionModel(title=$title, subtitle=$subtitle, items=$items)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        // Writes 0 for a null list; otherwise it writes 1, the size and then the items, so two
        // items give 1, 2 and then four strings.
        if (items == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<InstructionModel> {
        override fun createFromParcel(source: Parcel): InstructionModel =
            InstructionModel(
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else {
                    // An empty list writes flag 1 and size 0, and it is read back as an empty
                    // list, not as null.
                    List(source.readInt()) {
                        InstructionItemModel.createFromParcel(source)
                    }
                }
            )

        override fun newArray(size: Int): Array<InstructionModel?> = arrayOfNulls(size)
    }
}
