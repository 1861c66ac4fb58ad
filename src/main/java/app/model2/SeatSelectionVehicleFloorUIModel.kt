/*
 * Holds one floor level and its seat cells as a grid of rows. It is parcelled as the level, then
 * the row count, then each row's length followed by that row's cells.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class SeatSelectionVehicleFloorUIModel(
    val level: Int,
    val cells: List<List<SeatSelectionVehicleCellUIModel>>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SeatSelectionVehicleFloorUIModel> {
            override fun createFromParcel(parcel: Parcel): SeatSelectionVehicleFloorUIModel {
                val level = parcel.readInt()
                // Rows may have different lengths because each row's size is read before its
                // cells. For example, rows of 3 and 2 cells are written as 2, 3, three cells, 2,
                // two cells.
                val cells = List(parcel.readInt()) {
                    List(parcel.readInt()) {
                        SeatSelectionVehicleCellUIModel.CREATOR.createFromParcel(parcel)
                    }
                }

                return SeatSelectionVehicleFloorUIModel(level, cells)
            }

            override fun newArray(size: Int) = arrayOfNulls<SeatSelectionVehicleFloorUIModel?>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(level)

        dest.writeInt(cells.size)
        cells.forEach {
            dest.writeInt(it.size)
            it.forEach { cell ->
                cell.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents() = 0
}
