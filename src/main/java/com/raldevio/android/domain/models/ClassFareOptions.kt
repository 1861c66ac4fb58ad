package com.raldevio.android.domain.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.VehicleAmenity

/**
 * A fare option, which can be turned into a [ClassAndFare] with [toClassAndFare].
 *
 * @property classSelections A selection for the returned segments. This has the ID of the segment,
 * the ID of the class, the name of the class, and the ID of the ticket option.
 *
 * @property fareId An ID string identifying the fare.
 *
 * @property fareName A name that can be displayed to the user.
 *
 * @property priceGroups The price groups of this fare, summed up by [getFullPrices].
 *
 * @property amenities The list of amenities.
 *
 * @property terms The terms for this fare selection.
 *
 * @property annotations A list of information regarding any price alteration made in regard to this fare
 */
data class ClassFareOptions(
    val classSelections: List<ClassSelection>,
    val fareId: String,
    val fareName: String,
    val priceGroups: List<PriceGroup>,
    val amenities: List<VehicleAmenity>,
    val terms: Terms,
    val annotations: List<TripAnnotation.PriceRelated> = emptyList(),
    val availableSeats: Int? = null,
    val sources: List<String> = emptyList(),
    val displayable: Boolean = false
) : Parcelable {

    /**
     * Keeps the class, fare, terms, amenities and display flag, but drops prices, annotations,
     * seat count and sources.
     */
    fun toClassAndFare() = ClassAndFare(classSelections, fareId, fareName, terms, amenities, displayable)

    /**
     * Write order must mirror createFromParcel exactly, because the parcel carries no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(classSelections.size)
        classSelections.forEach { classSelection -> classSelection.writeToParcel(dest, flags) }
        dest.writeString(fareId)
        dest.writeString(fareName)
        dest.writeInt(priceGroups.size)
        priceGroups.forEach { priceGroup -> priceGroup.writeToParcel(dest, flags) }
        dest.writeInt(amenities.size)
        // Amenities are written by enum name, so renaming a constant breaks reading parcels
        // written before the rename.
        amenities.forEach { vehicleAmenity -> dest.writeString(vehicleAmenity.name) }
        terms.writeToParcel(dest, flags)
        dest.writeInt(annotations.size)
        // Annotations are written with their class name, which is why the reader passes a class
        // loader to readParcelable.
        annotations.forEach { tripAnnotation -> dest.writeParcelable(tripAnnotation, flags) }
        // A 0 or 1 flag comes before the seat count so that null can be told apart from any real
        // integer, including zero.
        if (availableSeats != null) {
            dest.writeInt(1)
            dest.writeInt(availableSeats)
        } else {
            dest.writeInt(0)
        }
        // Written with writeStringList, so it must be read back with createStringArrayList.
        dest.writeStringList(sources)
        dest.writeInt(if (displayable) 1 else 0)
    }

    override fun describeContents() = 0

    /**
     * Sums every price group pairwise, for example totals 10 and 15 give 25. reduce throws on an
     * empty priceGroups list, so at least one group is required.
     */
    val fullPrices: TripPrices get() =
            priceGroups
                    .map(PriceGroup::prices)
                    .reduce { firstPrice, secondPrice ->
                        TripPrices(
                                total = firstPrice.total.plus(secondPrice.total),
                                breakdown = sumPriceBreakdownIfNotNull(
                                        firstPrice.breakdown,
                                        secondPrice.breakdown
                                ),
                                passengers = sumPerPassengerPriceIfNotNull(
                                        firstPrice.passengers,
                                        secondPrice.passengers
                                )
                        )
                    }

    /**
     * Passengers are matched by index, not by category, so both lists must list passengers in the
     * same order. The category is taken from the first list.
     */
    private fun sumPerPassengerPriceIfNotNull(firstList: List<PricesPerPassenger>, secondList: List<PricesPerPassenger>): List<PricesPerPassenger> =
            // if we're missing a passenger to match. Something's wrong, we'll don't return any.
            if (firstList.size != secondList.size) {
                emptyList()
            } else {
                mutableListOf<PricesPerPassenger>().apply {
                    (firstList.indices).forEach {
                        this.add(
                                PricesPerPassenger(
                                        category = firstList[it].category,
                                        total = firstList[it].total.plus(secondList[it].total),
                                        breakdown = sumPriceBreakdownIfNotNull(firstList[it].breakdown, secondList[it].breakdown)
                                )
                        )
                    }
                }
            }

    /**
     * A breakdown survives only if both sides have one. A single missing breakdown makes the
     * summed result null from then on.
     */
    private fun sumPriceBreakdownIfNotNull(firstBreakdown: TripPricesBreakdown?, secondBreakdown: TripPricesBreakdown?): TripPricesBreakdown? =
            if (firstBreakdown != null && secondBreakdown != null) {
                firstBreakdown.plus(secondBreakdown)
            } else {
                null
            }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassFareOptions> = object : Parcelable.Creator<ClassFareOptions> {

            override fun createFromParcel(parcel: Parcel): ClassFareOptions {
                return ClassFareOptions(
                    ArrayList<ClassSelection>().apply {
                        repeat(parcel.readInt()) {
                            add(ClassSelection.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    ArrayList<PriceGroup>().apply {
                        repeat(parcel.readInt()) {
                            add(parcelableCreator<PriceGroup>().createFromParcel(parcel))
                        }
                    },
                    ArrayList<VehicleAmenity>().apply {
                        repeat(parcel.readInt()) {
                            add(VehicleAmenity.valueOf(parcel.readString()!!))
                        }
                    },
                    Terms.CREATOR.createFromParcel(parcel),
                    ArrayList<TripAnnotation.PriceRelated>().apply {
                        repeat(parcel.readInt()) {
                            add(parcel.readParcelable(ClassFareOptions::class.java.classLoader)!!)
                        }
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.createStringArrayList()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ClassFareOptions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
