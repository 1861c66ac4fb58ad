/*
 * Describes one cell of a vehicle seat map: its seat type, availability, optional id and name,
 * amenities and price deltas. It parcels the nested amenities and price deltas inline through
 * their own writers. The CREATOR reads the fields back in the same order, so any change to one
 * method must be matched in the other.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import unnamed.SeatType

data class SeatSelectionVehicleCellUIModel(
    val type: SeatType,
    val availability: Boolean = true,
    val id: String? = null,
    val displayName: String? = null,
    val amenities: List<AmenityUIModel>? = null,
    val priceDeltas: List<SeatPriceUiModel> = emptyList()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SeatSelectionVehicleCellUIModel> {
            override fun createFromParcel(parcel: Parcel): SeatSelectionVehicleCellUIModel {
                // The type travels as its name and is looked up with valueOf, which throws on a
                // name it does not know.
                val type = SeatType.valueOf(parcel.readString()!!)
                // Availability is stored as a 0/1 int, and any nonzero value reads back as true.
                val availability = parcel.readInt() != 0
                val id = parcel.readString()
                val displayName = parcel.readString()

                val amenities = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    AmenityUIModel.CREATOR.createFromParcel(parcel)
                }

                val priceDeltas = List(parcel.readInt()) {
                    SeatPriceUiModel.CREATOR.createFromParcel(parcel)
                }

                return SeatSelectionVehicleCellUIModel(type, availability, id, displayName, amenities, priceDeltas)
            }

            override fun newArray(size: Int) = arrayOfNulls<SeatSelectionVehicleCellUIModel?>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeInt(if (availability) 1 else 0)
        dest.writeString(id)
        dest.writeString(displayName)

        // Null amenities are written as a lone 0. An empty list is written as 1 and then size 0.
        // This lets the reader tell null apart from empty.
        amenities?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { amenity ->
                amenity.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)

        // Price deltas have no null case, so only the count goes first. An empty list is written
        // as a single 0.
        dest.writeInt(priceDeltas.size)
        priceDeltas.forEach { deltaItem ->
            deltaItem.writeToParcel(dest, flags)
        }
    }

    override fun describeContents() = 0
}
