/*
 * Defines a singleton action that carries no data but can still be written to and read from a
 * parcel.
 */
package app.enrollment3

import android.os.Parcel
import android.os.Parcelable

object EmptyAction : Action2() {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes one placeholder int so that the parcel holds a value for this action.
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<EmptyAction> = object : Parcelable.Creator<EmptyAction> {
        override fun createFromParcel(parcel: Parcel): EmptyAction {
            // Reads and discards the int written above, which keeps the parcel's read position in
            // step, then returns the singleton.
            parcel.readInt()
            return EmptyAction
        }

        override fun newArray(size: Int): Array<EmptyAction?> {
            return arrayOfNulls(size)
        }
    }
}
