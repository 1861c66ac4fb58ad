/*
 * Carries the chosen enrollment method type as a Parcelable, writing and reading its single string
 * by hand through the CREATOR companion.
 */
package ui.components

import android.os.Parcel
import android.os.Parcelable

data class EnrollmentSelected(
    val enrollmentMethodType: String,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(enrollmentMethodType)
    }

    companion object CREATOR: Parcelable.Creator<EnrollmentSelected> {
        override fun createFromParcel(parcel: Parcel): EnrollmentSelected {
            // The read order must match writeToParcel, and the !! throws if the parcel holds a
            // null string.
            return EnrollmentSelected(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EnrollmentSelected?> {
            return arrayOfNulls(size)
        }

    }
}
