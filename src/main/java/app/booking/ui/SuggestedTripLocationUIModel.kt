/*
 * Carries a suggested trip location and lets Android pass it through a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the eight fields in the same order, because a Parcel is
 * read back in sequence with no field names.
 */
package app.booking.ui

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.PlaceType

data class SuggestedTripLocationUIModel(
        val id: String,
        val name: String,
        val fullName: String,
        val placeType: PlaceType,
        val cityId: String?,
        val cityName: String?,
        val regionName: String?,
        val countryName: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(fullName)
        // The enum is stored by name, so createFromParcel's valueOf throws if a name written here
        // no longer matches a PlaceType constant.
        dest.writeString(placeType.name)
        dest.writeString(cityId)
        dest.writeString(cityName)
        dest.writeString(regionName)
        dest.writeString(countryName)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SuggestedTripLocationUIModel> {
            // The first three strings and the place type are asserted non-null, while the last
            // four may read back as null.
            override fun createFromParcel(source: Parcel) = SuggestedTripLocationUIModel(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    PlaceType.valueOf(source.readString()!!),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<SuggestedTripLocationUIModel>(size)
        }
    }
}
