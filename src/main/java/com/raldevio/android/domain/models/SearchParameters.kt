/*
 * Holds the origin, destination, dates and passengers of a trip search and parcels them by hand.
 * It nests both locations, serializes both dates, then writes a passenger count followed by each
 * passenger. The Creator reads in exactly that order, rebuilding the passenger list from the
 * count.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.raldevio.android.api.network.models.enums.PassengerCategory
import java.time.ZonedDateTime

/**
 * Entity used to store all the parameters for a search request to the API.
 */
@Keep
data class SearchParameters(
        val origin: SearchLocation,
        val destination: SearchLocation,
        val departureDate: ZonedDateTime,
        val returnDate: ZonedDateTime?,
        val passengers: List<Passenger>
) : Parcelable {
    val isRoundTripSearch: Boolean
        get() = returnDate != null

    /**
     * Filters the list, so the result is empty when no passenger has the category.
     */
    fun passengersForCategory(category: PassengerCategory) = passengers.filter { it.category == category }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeParcelable(origin, p1)
        parcel.writeParcelable(destination, p1)
        parcel.writeSerializable(departureDate)
        // returnDate may be null; the Creator casts the value back to a nullable ZonedDateTime.
        parcel.writeSerializable(returnDate)

        // The count prefix tells the Creator how many Passenger records follow. Passengers are
        // written inline, not as parcelables, so Passenger.CREATOR must read exactly what
        // Passenger.writeToParcel writes.
        parcel.writeInt(passengers.size)
        passengers.forEach { it ->
            it.writeToParcel(parcel, p1)
        }
    }

    class Creator: Parcelable.Creator<SearchParameters> {
        override fun createFromParcel(parcel: Parcel) = SearchParameters(
                parcel.readParcelable(SearchParameters::class.java.classLoader)!!,
                parcel.readParcelable(SearchParameters::class.java.classLoader)!!,
                (parcel.readSerializable() as ZonedDateTime),
                (parcel.readSerializable() as ZonedDateTime?),
                parcel.readInt().let { count ->
                    ArrayList<Passenger>(count)
                        .apply { for (i in 0 until count) {
                            this.add(Passenger.CREATOR.createFromParcel(parcel))
                        } }
                }
        )

        override fun newArray(size: Int): Array<SearchParameters?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * These are member extensions, so they can only be called with a SearchParameters in scope.
     */
    fun List<Passenger>.passengersWithWheelChair() : List<Passenger> = this.filter { it.needsWheelchair }

    fun List<Passenger>.toAgeList() : List<Int> = this.map { it.age }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchParameters> = Creator()
    }
}
