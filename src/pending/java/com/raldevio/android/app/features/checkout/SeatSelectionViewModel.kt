/*
 * Drives a checkout seat-selection screen. A vehicle and passenger list come in, seat taps produce
 * a selection state with an optional gender warning, and seat assignments rewrite the passengers'
 * chosen seats. Every passenger change goes through updatePassengers into emitNextStep. That
 * method checks the unmodified vehicle with the validation use case and builds either Loaded or
 * LoadedWithErrors around the gender-adjusted copy. Seat clicks and assignments read
 * loadedVehicle's segmentId and currency, so they reflect whatever loadVehicle last stored. States
 * are parcelled by hand so the saved-state handle can restore the last one.
 */
package com.raldevio.android.app.features.checkout

import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import app.model2.AmenityUIModel

import app.analytics.steps.FlowArea as FlowPage
import app.analytics.steps.FormName as Screen

import app.ui.base.BaseViewModel

import com.raldevio.android.api.network.models.VehicleCellResponse
import com.raldevio.android.api.network.models.enums.Gender
import com.raldevio.android.api.network.models.enums.SeatAmenity
import com.raldevio.android.api.network.models.enums.VehicleCellType
import com.raldevio.android.app.features.results.models.VehicleUIModel
import com.raldevio.android.domain.models.CartPassenger
import com.raldevio.android.domain.models.extensions.forGender
import com.raldevio.android.domain.models.extensions.getAvailableGenderedSeats
import com.raldevio.android.domain.models.extensions.seatNextTo

import events.FieldErrorEvent
import events.TrackedField

import mappers.seatAmenity

import messages.AlertMessage

import app.resources3.ResourceProvider

import seats.SeatUIModel

import strings.CommonStrings

import styles.MessageStyle

import app.tracking2.Tracker

import com.raldevio.android.domain.usecase.checkout.SeatSelectionValidation as SeatSelectionValidationUseCase

/**
 * Holds the raw vehicle, its display copy and the current passengers between calls; results reach
 * the view only through the saved-state LiveData, never as return values.
 */
class SeatSelectionViewModel(
    private val resources: ResourceProvider,
    private val seatSelectionValidationUseCase: SeatSelectionValidationUseCase,
    private val tracker: Tracker,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Each state writes its own fields by hand, and each CREATOR must read them back in exactly
     * the same order.
     */
    sealed class State : Parcelable {
        /**
         * Built when a seat is tapped; carries the seat model, the passengers as they stood at
         * that moment, the optional warning and the segment the seat belongs to. Parcel layout:
         * seat, passenger count, passengers, warning flag, optional warning, segmentId.
         */
        data class SelectingSeat(
            val seat: SeatUIModel,
            val passengers: List<CartPassenger>,
            val genderWarning: AlertMessage?,
            val segmentId: String,
        ) : State() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                seat.writeToParcel(dest, flags)

                // Count is written first so the reader knows how many parcelables follow.
                dest.writeInt(passengers.size)
                for (p in passengers) dest.writeParcelable(p, flags)

                // A 0/1 flag marks whether an AlertMessage follows, since the message itself
                // cannot be written as null.
                if (genderWarning == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    genderWarning.writeToParcel(dest, flags)
                }

                dest.writeString(segmentId)
            }

            companion object {
                @JvmField
                val CREATOR =
                    object : Parcelable.Creator<SelectingSeat> {
                        override fun createFromParcel(parcel: Parcel): SelectingSeat {
                            val seat = SeatUIModel.CREATOR.createFromParcel(parcel)
                            val passengersCount = parcel.readInt()
                            // The list is sized by the count just read; for example, a count of 2
                            // reads exactly two passenger parcelables, which leaves the parcel
                            // positioned at the warning flag.
                            val passengers = ArrayList<CartPassenger>(passengersCount).apply {
                                repeat(passengersCount) {
                                    // Throws if a passenger entry was written as null.
                                    add(parcel.readParcelable(SelectingSeat::class.java.classLoader)!!)
                                }
                            }

                            // Any nonzero value is treated as present, though the writer only ever
                            // emits 0 or 1.
                            val genderWarning = if (parcel.readInt() == 0) {
                                null
                            } else {
                                AlertMessage.CREATOR.createFromParcel(parcel)
                            }

                            // segmentId is written from a non-null property, so the !! holds for
                            // any parcel produced by writeToParcel above.
                            val segmentId = parcel.readString()!!

                            return SelectingSeat(seat, passengers, genderWarning, segmentId)
                        }

                        override fun newArray(size: Int): Array<SelectingSeat?> = arrayOfNulls(size)
                    }
            }
        }

        /**
         * The valid-selection state; its layout is the vehicle, then the count-prefixed
         * passengers, read back in that same order.
         */
        data class Loaded(
            val vehicle: VehicleUIModel,
            val passengers: List<CartPassenger>,
        ) : State() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                vehicle.writeToParcel(dest, flags)

                dest.writeInt(passengers.size)
                for (p in passengers) dest.writeParcelable(p, flags)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Loaded> {
                    override fun createFromParcel(parcel: Parcel): Loaded {
                        val vehicle = VehicleUIModel.CREATOR.createFromParcel(parcel)

                        val passengersCount = parcel.readInt()
                        val passengers = ArrayList<CartPassenger>(passengersCount).apply {
                            repeat(passengersCount) {
                                // The class loader lets readParcelable find the CartPassenger
                                // class; the !! relies on the writer having been given non-null
                                // passengers.
                                add(parcel.readParcelable(Loaded::class.java.classLoader)!!)
                            }
                        }

                        return Loaded(vehicle, passengers)
                    }

                    override fun newArray(size: Int): Array<Loaded?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Same layout as Loaded with the error text appended last, so the reader must take the
         * string only after all passengers.
         */
        data class LoadedWithErrors(
            val vehicle: VehicleUIModel,
            val passengers: List<CartPassenger>,
            val errorMessage: String,
        ) : State() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                vehicle.writeToParcel(dest, flags)

                dest.writeInt(passengers.size)
                for (p in passengers) dest.writeParcelable(p, flags)

                dest.writeString(errorMessage)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<LoadedWithErrors> {
                    override fun createFromParcel(parcel: Parcel): LoadedWithErrors {
                        val vehicle = VehicleUIModel.CREATOR.createFromParcel(parcel)

                        val passengersCount = parcel.readInt()
                        val passengers = ArrayList<CartPassenger>(passengersCount).apply {
                            repeat(passengersCount) {
                                add(parcel.readParcelable(LoadedWithErrors::class.java.classLoader)!!)
                            }
                        }

                        val errorMessage = parcel.readString()!!

                        return LoadedWithErrors(vehicle, passengers, errorMessage)
                    }

                    override fun newArray(size: Int): Array<LoadedWithErrors?> = arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * vehicle keeps the argument as given and is used for validation; loadedVehicle holds the copy
     * with gendered-seat rules applied and is what gets shown.
     */
    private var vehicle: VehicleUIModel = VehicleUIModel()
    private var loadedVehicle: VehicleUIModel = VehicleUIModel()
    /**
     * Replaced and never changed in place: assignSeat builds a new list and updatePassengers
     * stores it before validating.
     */
    private var passengers: List<CartPassenger> = emptyList()

    /**
     * Backed by SavedStateHandle so the last state survives process recreation, which is why every
     * State is Parcelable.
     */
    private val stateLiveData: MutableLiveData<State> by lazy {
        // The key state_view ties this LiveData to the handle's stored value, so a restored handle
        // hands back the last State written.
        savedStateHandle.getLiveData<State>("state_view")
    }

    /**
     * Returned as MutableLiveData; the view model's own state writes also go through this getter.
     */
    fun getState(): MutableLiveData<State> = stateLiveData

    /**
     * Only the raw vehicle is stored here; the gender-adjusted copy, the passenger list and the
     * next state come from updateVehicleForPassengers.
     */
    fun loadVehicle(passengers: List<CartPassenger>, vehicleArg: VehicleUIModel) {
        this.vehicle = vehicleArg

        ci.b_2
            .v { updateVehicleForPassengers(passengers, vehicleArg) }
            .I(zi.a_2.a())
            .E()
    }

    fun onSeatClicked(seatClicked: VehicleCellResponse) {
        // Only seat cells with an id can be selected; aisles and other cells are ignored.
        if (seatClicked.type == VehicleCellType.SEAT && seatClicked.id != null) {
            // Builds the display model from the cell: displayName falls back to the id, gender to
            // ANY and amenities to an empty list, and currency comes from the loaded vehicle
            // rather than the cell.
            val selectedSeat = SeatUIModel(
                id = seatClicked.id!!,
                displayName = seatClicked.displayName ?: seatClicked.id!!,
                gender = seatClicked.gender ?: Gender.ANY,
                priceDeltas = seatClicked.priceDeltas,
                currency = loadedVehicle.currency,
                amenities = seatClicked.amenities?.let { sortedAmenities(it) } ?: emptyList()
            )

            // A warning is shown only for seats reserved to one gender; ANY or a missing gender
            // gives none.
            val warning = if (seatClicked.gender == Gender.MALE || seatClicked.gender == Gender.FEMALE) {
                // The title and the gender-specific text both come from string resources; for
                // example, a FEMALE seat pairs the shared title with femaleSeatWarning.
                val message = resources.getString(CommonStrings.genderSeatWarningTitle)
                val genderName = resources.getString(
                    if (seatClicked.gender == Gender.MALE) CommonStrings.maleSeatWarning else CommonStrings.femaleSeatWarning
                )

                AlertMessage(message, genderName, MessageStyle.WARNING)
            } else {
                null
            }

            // The current passengers and loadedVehicle's segmentId travel with the selection, so
            // the view has what it needs to call assignSeat for the tapped seat.
            getState().n(State.SelectingSeat(selectedSeat, passengers, warning, loadedVehicle.segmentId))
        }
    }

    fun assignSeat(seatId: String, passenger: CartPassenger) {
        val segmentId = loadedVehicle.segmentId

        // Gives the seat to the chosen passenger on this segment and takes it from any other
        // passenger holding it, so one seat never has two holders.
        passengers = passengers.map { p ->
            when {
                passenger.id == p.id -> {
                    // The map is copied before put, so the old passenger object keeps its own
                    // selectedSeats, and an earlier seat on this segment is overwritten. Example:
                    // A holds 3A on segment S and picks 4B; A now has 4B, and B, who held 4B,
                    // loses the S entry.
                    p.copy(selectedSeats = p.selectedSeats.toMutableMap().apply { put(segmentId, seatId) })
                }
                // This is checked after the id branch, so the chosen passenger never loses the
                // seat here even if they already held it; only the current segment's entry is
                // compared.
                p.selectedSeats[loadedVehicle.segmentId] == seatId -> {
                    p.copy(selectedSeats = p.selectedSeats.toMutableMap().apply { remove(segmentId) })
                }
                else -> p
            }
        }

        // Runs validation and builds a new Loaded or LoadedWithErrors state, which follows any
        // earlier SelectingSeat.
        updatePassengers(passengers)
    }

    // Private

    private fun updateVehicleForPassengers(passengers: List<CartPassenger>, vehicle: VehicleUIModel) {
        // Gendered rules are applied only when exactly one passenger is booking and the vehicle
        // marks seats as gendered.
        val loadedVehicle = if (passengers.size == 1 && vehicle.rules?.isGenderedSeat == true) {
            applyGenderedSeatRules(vehicle, passengers[0].gender)
        } else {
            vehicle
        }

        // Stored before updatePassengers because emitNextStep builds its state from the field.
        this.loadedVehicle = loadedVehicle

        updatePassengers(passengers)
    }

    /**
     * Validates the unmodified vehicle's segment, floors and rules against the current passengers;
     * blockingGet waits for the use case's result, and any outcome other than Valid counts as
     * invalid.
     */
    private fun isSeatSelectionValid() =
        seatSelectionValidationUseCase
            .execute(
                SeatSelectionValidationUseCase.Parameters(
                    segmentId = vehicle.segmentId,
                    passengers = passengers,
                    floors = vehicle.floors,
                    rules = vehicle.rules
                )
            )
            .blockingGet() == SeatSelectionValidationUseCase.SeatSelectionResult.Valid

    /**
     * Every passenger change ends here, so the view always sees either a valid Loaded state or
     * LoadedWithErrors with the tracked error event.
     */
    private fun emitNextStep() {
        if (isSeatSelectionValid()) {
            getState().n(State.Loaded(loadedVehicle, passengers))
        } else {
            val errorMessage = resources.getString(CommonStrings.seatSelectionError)

            // The error is tracked on each invalid pass, so repeated invalid assignments produce
            // repeated events.
            tracker.track(
                trackable = FieldErrorEvent(
                    flowPage = FlowPage.CHECKOUT,
                    screen = Screen.SEAT_SELECTION,
                    fields = setOf(TrackedField.SEAT_SELECTION.key),
                )
            )

            getState().n(
                State.LoadedWithErrors(
                    vehicle = loadedVehicle,
                    passengers = passengers,
                    errorMessage = errorMessage
                )
            )
        }
    }

    /**
     * The field is set first because isSeatSelectionValid and both states read it, not the
     * parameter.
     */
    private fun updatePassengers(passengers: List<CartPassenger>) {
        this.passengers = passengers

        emitNextStep()
    }

    /**
     * Returns either the same vehicle or a copy in which some cells have availability set to
     * false; nothing else in the vehicle changes.
     */
    private fun applyGenderedSeatRules(vehicle: VehicleUIModel, gender: Gender?): VehicleUIModel {
        // Without a known gender the vehicle is left unchanged.
        gender ?: return vehicle

        // The limit for this gender is converted to Int; if the rules, the limit or this gender's
        // entry is null, the chain yields null and the original vehicle is returned below.
        vehicle.rules?.maxNumberOfGenderedSeat
            ?.forGender(gender)
            ?.toInt()
            ?.let { seats ->
                val availableGenderedSeats = vehicle.floors.getAvailableGenderedSeats(gender)
                // When fewer gendered seats remain than the rule's limit, no seats are blocked.
                if (availableGenderedSeats.size < seats) return vehicle

                // New floor, row and cell arrays are built from the original floors, so the
                // vehicle passed in is not altered.
                val floors =
                    vehicle.floors.map { floor ->
                        floor.copy(
                            cells = floor.cells.map { cellsRow ->
                                cellsRow.map { cell ->
                                    if (cell.id != null &&
                                        cell.availability == true &&
                                        cell.gender != gender
                                    ) {
                                        // Blocks an available seat of another gender when its
                                        // neighbour is also free, so a lone traveller is not
                                        // seated beside a free seat of another gender; e.g. two
                                        // free adjacent other-gender seats both become
                                        // unavailable.
                                        val neighbor = vehicle.floors.seatNextTo(cell.id!!)
                                        // Neighbour availability is read from the original floors,
                                        // so blocking one cell does not stop its neighbour from
                                        // being blocked too; a seat with no neighbour stays
                                        // available.
                                        if (neighbor?.availability == true) cell.copy(availability = false) else cell
                                    } else {
                                        cell
                                    }
                                }.toTypedArray()
                            }.toTypedArray()
                        )
                    }
                return vehicle.copy(floors = floors)
            }

        return vehicle
    }

    /**
     * Drops amenities the mapper turns into null, then orders the rest with
     * SeatSelectionComparator; the mapper is given the resources' context.
     */
    private fun sortedAmenities(amenities: List<SeatAmenity>): List<AmenityUIModel> =
        amenities.mapNotNull { it.seatAmenity(resources.context) }.sortedWith(SeatSelectionComparator())
}
