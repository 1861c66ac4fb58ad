/*
 * A Parcelable seat-selection model with floors, optional vehicle rules, a currency and a segment
 * id. The parcel order is: floor count, each floor, a 0/1 rules flag followed by the rules when
 * present, currency, then segmentId. The creator reads the same sequence, so the two methods must
 * change together.
 */
package com.raldevio.android.app.features.results.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.model2.SeatSelectionVehicleFloorUIModel
import app.model2.VehicleRulesUIModel

@Keep
data class SeatSelectionVehicleUIModel(
    val floors: List<SeatSelectionVehicleFloorUIModel> = listOf(),
    val rules: VehicleRulesUIModel? = null,
    val currency: String = "",
    val segmentId: String = "",
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the size first lets the reader know how many floors follow. An empty list writes
        // 0 and no floor data.
        dest.writeInt(floors.size)
        floors.forEach {
            it.writeToParcel(dest, flags)
        }
        if (rules == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            rules.writeToParcel(dest, flags)
        }
        dest.writeString(currency)
        dest.writeString(segmentId)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SeatSelectionVehicleUIModel> = object : Parcelable.Creator<SeatSelectionVehicleUIModel> {
            override fun createFromParcel(parcel: Parcel): SeatSelectionVehicleUIModel {
                // The size is read before the constructor call because the floors follow it
                // directly in the parcel, and map reads them one by one in order.
                val floorsSize = parcel.readInt()
                return SeatSelectionVehicleUIModel(
                    floors = (0 until floorsSize).map {
                        SeatSelectionVehicleFloorUIModel.CREATOR.createFromParcel(parcel)
                    },
                    rules = if (parcel.readInt() == 0) {
                        null
                    } else {
                        VehicleRulesUIModel.CREATOR.createFromParcel(parcel)
                    },
                    currency = parcel.readString()!!,
                    segmentId = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<SeatSelectionVehicleUIModel?> = arrayOfNulls(size)
        }
    }
}
