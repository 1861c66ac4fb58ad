/*
 * Holds an optional enabled flag and an optional rules string and parcels them, writing the flag
 * before the string so that createFromParcel can read them in the same order.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

data class ConditionsInfo(
    val enabled: Boolean? = null,
    private val rules: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag first, then the value itself when present
        if (enabled == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (enabled) 1 else 0)
        }
        parcel.writeString(rules)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConditionsInfo> {
        override fun createFromParcel(parcel: Parcel): ConditionsInfo {
            return ConditionsInfo(
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ConditionsInfo?> {
            return arrayOfNulls(size)
        }
    }

}
