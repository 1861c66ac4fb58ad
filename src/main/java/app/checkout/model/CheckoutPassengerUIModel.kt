/*
 * Represents one passenger row in checkout (input state, name, fill button, optional icon and
 * tint, text color) and parcels it by hand. Writing and reading use the same field order. Optional
 * values are written as a 0/1 flag followed by the value, and colors travel as enum names.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable
import app.snackbar.ThemeColor

data class CheckoutPassengerUIModel(
    val hasDataInputted: Boolean,
    val displayName: String,
    val showFillButton: Boolean,
    val icon: Int?,
    val iconTintColor: ThemeColor?,
    val textColor: ThemeColor
) : Parcelable {
    class PassengerCreator : Parcelable.Creator<CheckoutPassengerUIModel> {
        override fun createFromParcel(parcel: Parcel): CheckoutPassengerUIModel {
            return CheckoutPassengerUIModel(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else ThemeColor.valueOf(parcel.readString()!!),
                ThemeColor.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CheckoutPassengerUIModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CheckoutPassengerUIModel> = PassengerCreator()
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (hasDataInputted) 1 else 0)
        dest.writeString(displayName)
        dest.writeInt(if (showFillButton) 1 else 0)
        // The flag lets null be told apart from any int resource id, including 0.
        if (icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(icon)
        }
        if (iconTintColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(iconTintColor.name)
        }
        dest.writeString(textColor.name)
    }
}
