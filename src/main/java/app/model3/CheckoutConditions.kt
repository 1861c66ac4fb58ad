/*
 * Pairs a session string with an optional ConditionsInfo and parcels them, with the conditions'
 * own parcel data nested after a presence flag.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

data class CheckoutConditions(
    val session: String?,
    val conditions: ConditionsInfo?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(this@CheckoutConditions.session)
        // The 0 or 1 flag lets createFromParcel skip ConditionsInfo.CREATOR for a null value,
        // since a null conditions writes no nested data to read.
        if (this@CheckoutConditions.conditions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            this@CheckoutConditions.conditions.writeToParcel(this, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CheckoutConditions> {

        override fun createFromParcel(parcel: Parcel): CheckoutConditions = with(parcel) {
            CheckoutConditions(
                readString(),
                if (readInt() == 0) null else ConditionsInfo.CREATOR.createFromParcel(this)
            )
        }

        override fun newArray(size: Int): Array<CheckoutConditions?> = arrayOfNulls(size)

    }

}
