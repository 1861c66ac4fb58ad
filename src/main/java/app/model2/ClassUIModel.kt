/*
 * Groups fares under an optional class name and parcels them by hand as the name, a fare count,
 * then each fare's fields written in place; the parcel constructor reads the name and hands the
 * rest to readFares.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class ClassUIModel(
    val name: String?,
    val fares: List<FareUIModel>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        readFares(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // For two fares the parcel holds the name, then 2, then fare one's fields, then fare
        // two's.
        dest.writeInt(fares.size)
        fares.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClassUIModel> {
            override fun createFromParcel(parcel: Parcel): ClassUIModel {
                return ClassUIModel(parcel)
            }

            override fun newArray(size: Int): Array<ClassUIModel?> {
                return arrayOfNulls(size)
            }
        }

        // Fares are stored as a count followed by each fare's fields, without null markers.
        private fun readFares(parcel: Parcel): List<FareUIModel> {
            val count = parcel.readInt()
            val fares = ArrayList<FareUIModel>(count)
            var i = 0
            while (i != count) {
                // Each call consumes exactly the fields one fare's writeToParcel wrote, leaving
                // the parcel positioned at the next fare.
                fares.add(FareUIModel.CREATOR.createFromParcel(parcel))
                i++
            }
            return fares
        }
    }
}
