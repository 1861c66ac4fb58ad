/*
 * Defines what a class-fare selection screen model exposes: an observable view state and two fare
 * actions. The view state is written to a Parcel by hand so it can be saved and restored.
 * writeToParcel and ViewStateCreator must handle the fields in the same order: trip id, list size,
 * each class model, passenger text, then the selection pair. Any change to one side must be
 * mirrored in the other, or every later field is read from the wrong position.
 */
package com.raldevio.android.app.features.results

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import app.model2.ClassUIModel

interface ClassFareSelectionContract {

    val viewState: LiveData<ViewState?>

    fun selectFare(tripId: String, fareId: String, classId: String)

    fun updateFareSelection(fareId: String, classId: String)

    data class ViewState(
        val tripId: String,
        val classesFareList: List<ClassUIModel>,
        val passengersString: String,
        val currentFareSelection: Pair<String?, String?>
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tripId)
            // The size is written first so the creator knows how many class models to read back.
            dest.writeInt(classesFareList.size)
            classesFareList.forEach {
                it.writeToParcel(dest, flags)
            }
            dest.writeString(passengersString)
            dest.writeSerializable(currentFareSelection)
        }

        @Suppress("UNCHECKED_CAST")
        class ViewStateCreator : Parcelable.Creator<ViewState> {
            override fun createFromParcel(parcel: Parcel): ViewState {
                val tripId = parcel.readString()!!
                val classesFareListSize = parcel.readInt()

                // The set holds the indices 0 until size, and mapping over it calls
                // createFromParcel once per index, so exactly size models are read in parcel
                // order; a size of 0 gives an empty list.
                val hashSet = HashSet<Int>(classesFareListSize)
                repeat(classesFareListSize) {
                    hashSet.add(it)
                }

                val classesFareList = hashSet.map {
                    ClassUIModel.CREATOR.createFromParcel(parcel)
                }

                val passengersString = parcel.readString()!!
                // Kotlin's Pair implements java.io.Serializable, so it round-trips through
                // writeSerializable, and the unchecked cast restores its nullable String types.
                val currentFareSelection = parcel.readSerializable() as Pair<String?, String?>
                return ViewState(
                    tripId,
                    classesFareList,
                    passengersString,
                    currentFareSelection
                )
            }

            override fun newArray(size: Int): Array<ViewState?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ViewState> = ViewStateCreator()
        }
    }
}
