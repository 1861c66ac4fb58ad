/*
 * Describes a passenger section (title, header icon, optional tint, passenger rows) and parcels it
 * by hand. writeToParcel and PassengerSectionCreator must write and read the fields in the same
 * order. Each passenger row is written and read inline through CheckoutPassengerUIModel's own
 * parcel code.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable
import app.snackbar.ThemeColor

data class CheckoutPassengerSectionUIModel(
    val title: String,
    val headerIcon: Int,
    val headerIconTintColor: ThemeColor?,
    val passengers: List<CheckoutPassengerUIModel>
) : Parcelable {
    class PassengerSectionCreator : Parcelable.Creator<CheckoutPassengerSectionUIModel> {
        override fun createFromParcel(parcel: Parcel): CheckoutPassengerSectionUIModel {
            return CheckoutPassengerSectionUIModel(
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else ThemeColor.valueOf(parcel.readString()!!),
                MutableList(parcel.readInt()) { CheckoutPassengerUIModel.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<CheckoutPassengerSectionUIModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CheckoutPassengerSectionUIModel> = PassengerSectionCreator()
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(headerIcon)
        // A 0 flag alone stands for a null tint. A 1 flag is followed by the color's name.
        if (headerIconTintColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(headerIconTintColor.name)
        }
        dest.writeInt(passengers.count())
        passengers.forEach { it.writeToParcel(dest, flags) }
    }
}
