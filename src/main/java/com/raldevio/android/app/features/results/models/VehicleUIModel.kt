/*
 * Holds one segment's seat-map data and passes it between Android components through a
 * hand-written Parcel format. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order: floor count, each floor, rules, currency, segment id.
 */
package com.raldevio.android.app.features.results.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.raldevio.android.api.network.models.VehicleFloorResponse
import com.raldevio.android.api.network.models.VehicleRulesResponse

@Keep
data class VehicleUIModel(
        val floors: List<VehicleFloorResponse> = emptyList(),
        val rules: VehicleRulesResponse? = null,
        val currency: String = "",
        val segmentId: String = ""
) : Parcelable {

    /**
     * Returns true when any cell on any floor has availability exactly true. Null or false cells
     * count as taken, and an empty floor list gives false.
     */
    fun hasSeatsAvailable() = floors.flatMap { it.cells.flatten() }.any { it.availability == true }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // The count goes first so the reader knows how many floor entries follow, since the list
        // is written element by element.
        dest.writeInt(floors.size)
        floors.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeParcelable(rules, flags)
        dest.writeString(currency)
        dest.writeString(segmentId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleUIModel> = object : Parcelable.Creator<VehicleUIModel> {
            override fun createFromParcel(source: android.os.Parcel): VehicleUIModel {
                val size = source.readInt()
                val floors = ArrayList<VehicleFloorResponse>(size)
                repeat(size) {
                    val parcelable = source.readParcelable<VehicleFloorResponse>(VehicleUIModel::class.java.classLoader)
                    // Every floor entry is expected to be non-null; a null entry throws here.
                    floors.add(parcelable!!)
                }
                val rules = source.readParcelable<VehicleRulesResponse>(VehicleUIModel::class.java.classLoader)
                val currency = source.readString()
                val segment = source.readString()
                // Currency and segment id were written from non-null properties, so both reads are
                // expected to return a value.
                return VehicleUIModel(floors, rules, currency!!, segment!!)
            }

            override fun newArray(size: Int): Array<VehicleUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
