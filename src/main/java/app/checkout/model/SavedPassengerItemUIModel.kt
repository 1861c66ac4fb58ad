/*
 * Holds a saved passenger's id and name and writes them into a Parcel as two strings, id first and
 * then name. The CREATOR reads them back in that same order.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

public data class SavedPassengerItemUIModel(
    val id: String,
    val name: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SavedPassengerItemUIModel> {
            // Both reads assert non-null, so a null or missing string throws instead of producing
            // a model.
            override fun createFromParcel(p: Parcel): SavedPassengerItemUIModel =
                SavedPassengerItemUIModel(p.readString()!!, p.readString()!!)
            override fun newArray(size: Int): Array<SavedPassengerItemUIModel?> = arrayOfNulls(size)
        }
    }
}
