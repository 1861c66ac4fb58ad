/*
 * Holds a passenger category's display name, enum value and age range, and parcels them by hand.
 * writeToParcel writes the name, the enum constant's name and then the age range's own fields. The
 * creator reads them back in that same order, so the two methods must change together.
 */
package app.booking.ui

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.PassengerCategory
import kotlinx.parcelize.parcelableCreator

data class AddPassengerCategoryUIModel(
    val name: String,
    val category: PassengerCategory,
    val passengerAgeRange: PassengerAgeRangeUIModel = PassengerAgeRangeUIModel()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(category.name)
        // The age range writes its own fields inline with no presence marker, and the creator
        // always reads one back.
        passengerAgeRange.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField val CREATOR = AddPassengerCategoryCreator()
    }

    class AddPassengerCategoryCreator : Parcelable.Creator<AddPassengerCategoryUIModel> {
        override fun createFromParcel(parcel: Parcel): AddPassengerCategoryUIModel =
            AddPassengerCategoryUIModel(
                parcel.readString()!!,
                PassengerCategory.valueOf(parcel.readString()!!),
                parcelableCreator<PassengerAgeRangeUIModel>().createFromParcel(parcel),
            )

        override fun newArray(size: Int): Array<AddPassengerCategoryUIModel?> = arrayOfNulls(size)
    }
}
