/*
 * Describes the seat selection screen: observed view state and one-off actions as LiveData, plus
 * callbacks for seat taps, dismissing the bottom sheet, saving and assigning a passenger to a
 * seat. The nested Parcelable models carry the vehicle, its passengers and the chosen seat's
 * details panel. Each model writes its fields in a fixed order that its CREATOR reads back
 * identically. Lists are written as a count followed by each element. Nullable nested models are
 * written as a 0/1 flag, followed by the model only when the flag is 1.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.LiveData

import app.booking.ui.InfoBoxUiModel
import app.model2.AmenityUIModel
import app.model2.SeatSelectionVehicleCellUIModel

import com.raldevio.android.app.features.results.models.SeatSelectionVehicleUIModel

/**
 * Has no parcel logic of its own: the screen observes viewState and actions, and reports user
 * input back through the four function fields.
 */
data class SeatSelectionState(
        val viewState: LiveData<ViewState>,
        val actions: LiveData<SeatSelectionAction>,
        val onSeatSelected: (seat: SeatSelectionVehicleCellUIModel) -> Unit,

        val onDismissBottomSheet: () -> Unit,
        val onSave: () -> Unit,
        val onAssign: (passengerId: String, seatId: String) -> Unit
) {
    /**
     * Details for one seat; assignedPassengerId and infoBoxUIModel may be absent.
     */
    data class BottomSectionUIModel(
            val seatId: String,
            val seatDisplayName: String,
            val amenities: List<AmenityUIModel>,
            val assignedPassengerId: String? = null,
            val infoBoxUIModel: InfoBoxUiModel? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(seatId)
            dest.writeString(seatDisplayName)
            // The count goes first so the reader knows how many amenity records to consume. For
            // example, 3 amenities write 3 and then three inline amenity records.
            dest.writeInt(amenities.size)
            amenities.forEach { it.writeToParcel(dest, flags) }
            // writeString accepts null, so an unassigned seat round-trips as null without needing
            // a flag.
            dest.writeString(assignedPassengerId)
            // The flag tells the reader whether an info box record follows, because the box writes
            // no marker of its own.
            dest.writeInt(if (infoBoxUIModel == null) 0 else 1)
            infoBoxUIModel?.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BottomSectionUIModel> {
                // Reads mirror the write order: two required strings, the amenity count and
                // amenities, the nullable passenger id, then the flag and optional info box.
                override fun createFromParcel(p: Parcel): BottomSectionUIModel =
                    BottomSectionUIModel(
                        p.readString()!!,
                        p.readString()!!,
                        ArrayList<AmenityUIModel>().also { list ->
                            repeat(p.readInt()) { list.add(AmenityUIModel.CREATOR.createFromParcel(p)) }
                        },
                        p.readString(),
                        if (p.readInt() == 0) null else InfoBoxUiModel.CREATOR.createFromParcel(p)
                    )
                override fun newArray(size: Int): Array<BottomSectionUIModel?> = arrayOfNulls(size)
            }
        }
    }

    data class VehiclePassengerUIModel(
            val id: String,
            val name: String,
            val details: String,
            val assignedSeatId: String? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeString(details)
            dest.writeString(assignedSeatId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VehiclePassengerUIModel> {
                // Only assignedSeatId may come back null; the first three strings are asserted
                // non-null and throw if missing.
                override fun createFromParcel(p: Parcel): VehiclePassengerUIModel =
                    VehiclePassengerUIModel(
                        p.readString()!!,
                        p.readString()!!,
                        p.readString()!!,
                        p.readString()
                    )
                override fun newArray(size: Int): Array<VehiclePassengerUIModel?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Full screen content: the vehicle layout, its passengers and an optional bottom section
     * stored behind a 0/1 flag.
     */
    data class ViewState(
            val vehicle: SeatSelectionVehicleUIModel,
            val vehiclePassengers: List<VehiclePassengerUIModel>,
            val bottomSection: BottomSectionUIModel?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The vehicle is written first with no marker, so createFromParcel must begin by
            // reading it through its CREATOR.
            vehicle.writeToParcel(dest, flags)
            dest.writeInt(vehiclePassengers.size)
            vehiclePassengers.forEach { it.writeToParcel(dest, flags) }
            dest.writeInt(if (bottomSection == null) 0 else 1)
            bottomSection?.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ViewState> {
                override fun createFromParcel(p: Parcel): ViewState =
                    ViewState(
                        SeatSelectionVehicleUIModel.CREATOR.createFromParcel(p),
                        ArrayList<VehiclePassengerUIModel>().also { list ->
                            repeat(p.readInt()) { list.add(VehiclePassengerUIModel.CREATOR.createFromParcel(p)) }
                        },
                        if (p.readInt() == 0) null else BottomSectionUIModel.CREATOR.createFromParcel(p)
                    )
                override fun newArray(size: Int): Array<ViewState?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Events for the screen; every variant must itself implement Parcelable through this
     * interface.
     */
    sealed interface SeatSelectionAction : Parcelable {
        /**
         * Carries the passengers as generic Parcelables, so their concrete types are known only at
         * runtime, together with the vehicle.
         */
        data class OnSave(
            val passengers: List<Parcelable>,
            val vehicle: SeatSelectionVehicleUIModel
        ) : SeatSelectionAction {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(passengers.size)
                for (passenger in passengers) {
                    // writeParcelable stores each element's class name ahead of its data, which
                    // lets the reader rebuild any Parcelable type in the list.
                    dest.writeParcelable(passenger, flags)
                }
                vehicle.writeToParcel(dest, flags)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<OnSave> {
                    override fun createFromParcel(p: Parcel): OnSave {
                        // The size written first by writeToParcel; for example, 2 means two
                        // class-tagged records follow before the vehicle.
                        val size = p.readInt()
                        // Entries are added as read, without checking them for null
                        val passengers = ArrayList<Parcelable?>(size)
                        repeat(size) {
                            // OnSave's class loader resolves the class name stored for each
                            // element.
                            passengers.add(p.readParcelable(OnSave::class.java.classLoader))
                        }
                        val vehicle = SeatSelectionVehicleUIModel.CREATOR.createFromParcel(p)
                        return OnSave(passengers as List<Parcelable>, vehicle)
                    }
                    override fun newArray(size: Int): Array<OnSave?> = arrayOfNulls(size)
                }
            }
        }
    }
}
