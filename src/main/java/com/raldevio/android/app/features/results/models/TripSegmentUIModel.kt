/*
 * Writes a segment and all of its nested policy, vehicle and disclaimer models into one Parcel as
 * a flat, positional stream, and CREATOR reads it back in the same order. Lists are stored as a
 * count followed by that many items. Nullable objects are preceded by a 1/0 presence marker, and
 * enums are stored by constant name. Because nothing is tagged, adding, removing or reordering a
 * field means changing writeToParcel and createFromParcel together, or every later field is
 * misread.
 */
package com.raldevio.android.app.features.results.models

import androidx.annotation.Keep
import android.os.Parcel
import android.os.Parcelable
import app.model2.AmenityUIModel
import app.model2.BoardingRequirementsUIModel
import app.model2.LuggagePolicyUIModel
import app.model2.PolicyUIModel
import app.model2.RefundPoliciesUIModel
import com.raldevio.android.api.network.models.enums.TicketType

@Keep
data class TripSegmentUIModel(
    val id: String,
    val origin: String,
    val destination: String,
    val amenities: List<AmenityUIModel> = listOf(),
    val refundPolicies: List<RefundPoliciesUIModel> = listOf(),
    val exchangePolicies: List<PolicyUIModel> = listOf(),
    val luggagePolicy: LuggagePolicyUIModel = LuggagePolicyUIModel(),
    val boardingRequirements: BoardingRequirementsUIModel = BoardingRequirementsUIModel(),
    val vehicle: SeatSelectionVehicleUIModel? = null,
    val ticketTypes: List<TicketType> = listOf(),
    val customDisclaimers: CustomDisclaimersUIModel? = null,
    val classAndFare: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(origin)
        dest.writeString(destination)
        dest.writeInt(amenities.size)
        amenities.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(refundPolicies.size)
        refundPolicies.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(exchangePolicies.size)
        // Unlike the other lists, exchange policies are written with writeParcelable, which adds
        // class information per item, so they must be read with readParcelable and not with
        // PolicyUIModel.CREATOR.
        exchangePolicies.forEach { dest.writeParcelable(it, flags) }
        luggagePolicy.writeToParcel(dest, flags)
        boardingRequirements.writeToParcel(dest, flags)
        // A null vehicle writes only the marker 0; a present one writes 1 and then its own fields,
        // so the reader knows whether vehicle data follows.
        vehicle?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeInt(ticketTypes.size)
        // Ticket types are stored by enum name, so a list of two types writes the count 2 followed
        // by two name strings.
        ticketTypes.forEach { dest.writeString(it.name) }
        customDisclaimers?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(classAndFare)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TripSegmentUIModel> {
            override fun createFromParcel(parcel: Parcel) = TripSegmentUIModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                amenities = mutableListOf<AmenityUIModel>().apply {
                    repeat(parcel.readInt()) {
                        add(AmenityUIModel.CREATOR.createFromParcel(parcel))
                    }
                },
                refundPolicies = mutableListOf<RefundPoliciesUIModel>().apply {
                    repeat(parcel.readInt()) {
                        add(RefundPoliciesUIModel.CREATOR.createFromParcel(parcel))
                    }
                },
                exchangePolicies = mutableListOf<PolicyUIModel>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readParcelable<PolicyUIModel>(TripSegmentUIModel::class.java.classLoader)!!)
                    }
                },
                luggagePolicy = LuggagePolicyUIModel.CREATOR.createFromParcel(parcel)!!,
                boardingRequirements = BoardingRequirementsUIModel.CREATOR.createFromParcel(parcel)!!,
                vehicle = when (parcel.readInt()) {
                    0 -> null
                    else -> SeatSelectionVehicleUIModel.CREATOR.createFromParcel(parcel)
                },
                ticketTypes = mutableListOf<TicketType>().apply {
                    repeat(parcel.readInt()) {
                        // valueOf throws IllegalArgumentException if a stored name no longer
                        // matches a TicketType constant.
                        add(TicketType.valueOf(parcel.readString()!!))
                    }
                },
                customDisclaimers = when (parcel.readInt()) {
                    0 -> null
                    else -> CustomDisclaimersUIModel.CREATOR.createFromParcel(parcel)
                },
                classAndFare = parcel.readString()

            )

            override fun newArray(size: Int) = arrayOfNulls<TripSegmentUIModel>(size)
        }
    }
}
