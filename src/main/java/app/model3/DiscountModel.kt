/*
 * Holds three optional discount figures and moves them across an Android Parcel. Each nullable
 * Double is written as an int flag, followed by the value only when it is present. The CREATOR
 * reads the same flags in the same order, so writeToParcel and createFromParcel must stay in step
 * field by field.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

data class DiscountModel(
    private val originalInstallmentValue: Double?,
    private val value: Double?,
    private val percent: Double?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "Discount(originalInstallmentValue=$originalInstallmentValue, value=$value, percent=$percent)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag means null and no double follows, and 1 means a double follows; for example,
        // percent=10.0 writes 1 and then 10.0.
        if (originalInstallmentValue == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(originalInstallmentValue)
        }
        if (value == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(value)
        }
        if (percent == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(percent)
        }
    }

    companion object CREATOR : Parcelable.Creator<DiscountModel> {
        override fun createFromParcel(source: Parcel): DiscountModel =
            DiscountModel(
                if (source.readInt() == 0) null else source.readDouble(),
                if (source.readInt() == 0) null else source.readDouble(),
                if (source.readInt() == 0) null else source.readDouble(),
            )

        override fun newArray(size: Int): Array<DiscountModel?> = arrayOfNulls(size)
    }
}
