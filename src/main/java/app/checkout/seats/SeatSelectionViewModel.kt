/*
 * Manages seat assignment for cart passengers on the selected vehicle segment. load stores the
 * vehicle and passengers, and each passenger change republishes the whole ViewState, which closes
 * any open bottom sheet. The screen drives it through seatSelectionState's callbacks. Tapping a
 * seat opens a bottom section for that seat, and assigning moves the seat to a passenger and
 * republishes. Dismissing clears the sheet, and saving emits the current passengers and vehicle as
 * an action. The state LiveData is taken from the SavedStateHandle under "state_view".
 */
package app.checkout.seats

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.model2.SeatSelectionVehicleCellUIModel
import com.raldevio.android.app.features.results.models.SeatSelectionVehicleUIModel
import com.raldevio.android.domain.models.CartPassenger
import events.SeatAssignedEvent
import ai.prompt.AssistantSettings
import app.booking.ui.InfoBoxUiModel
import app.booking.presentation.PassengerLabels
import app.state.SingleLiveEvent
import app.resources3.ResourceProvider
import unnamed.SeatType
import app.checkout.model.SeatSelectionState
import app.snackbar.SnackbarStyle
import app.di4.ResourceIds
import app.tracking2.TrackerDispatcher
import app.ui.base.BaseViewModel

class SeatSelectionViewModel (
    private val resources: ResourceProvider,
    private val tracker: TrackerDispatcher,
    private val appFeatures: AssistantSettings,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    private var vehicle: SeatSelectionVehicleUIModel = SeatSelectionVehicleUIModel()
    private var selectedVehicle: SeatSelectionVehicleUIModel = SeatSelectionVehicleUIModel()
    private var passengers: List<CartPassenger> = emptyList()

    val state: MutableLiveData<SeatSelectionState.ViewState> by lazy { createStateView() }
    private val actions: SingleLiveEvent<SeatSelectionState.SeatSelectionAction> by lazy { createActions() }

    /**
     * With no scheduler, fromAction runs its action inside subscribe on the calling thread, so the
     * state is published before load returns; because that uses setValue, load must be called on
     * the main thread.
     */
    fun load(passengers: List<CartPassenger>, vehicleArg: SeatSelectionVehicleUIModel) {
        this.vehicle = vehicleArg

        io.reactivex.rxjava3.core.Completable.fromAction { applyVehicleAndPassengers(vehicleArg, passengers) }
            .subscribe()
    }

    private fun onSave() {
        // Sends the current passengers and selectedVehicle as an OnSave action and leaves the
        // state unchanged.
        actions.setValue(SeatSelectionState.SeatSelectionAction.OnSave(passengers, selectedVehicle))
    }

    private fun onSeatClicked(seatClicked: SeatSelectionVehicleCellUIModel) {
        // Only SEAT cells with an id open the bottom section; other taps, and taps before any
        // state exists, are dropped.
        if (seatClicked.type == SeatType.SEAT && seatClicked.id != null) {
            state.value?.let { state ->
                this.state.setValue(
                    state.copy(
                        vehicle = selectedVehicle,
                        vehiclePassengers = buildPassengerUiModels(),
                        bottomSection = SeatSelectionState.BottomSectionUIModel(
                            seatId = seatClicked.id,
                            seatDisplayName = seatClicked.displayName ?: seatClicked.id,
                            amenities = seatClicked.amenities ?: emptyList(),
                            assignedPassengerId = passengers.find { it.selectedSeats[selectedVehicle.segmentId] == seatClicked.id }?.id,
                            // only shown when several passengers all already have a seat on this segment
                            infoBoxUIModel = if (passengers.size <= 1 || passengers.any { !it.selectedSeats.containsKey(selectedVehicle.segmentId) }) {
                                null
                            } else {
                                InfoBoxUiModel(
                                    title = resources.getString(ResourceIds.allSeatsAssignedInfo),
                                    description = "",
                                    severity = SnackbarStyle.INFO
                                )
                            }
                        )
                    )
                )
            }
        }
    }

    /**
     * Keeps the vehicle and passengers and only closes the sheet; before the first state it does
     * nothing.
     */
    private fun onDismissBottomSheet() {
        state.value?.let { s ->
            state.setValue(s.copy(bottomSection = null))
        }
    }

    private fun onAssignSeatToPassenger(seatId: String, passengerId: String) {
        // An unknown passenger id is ignored, with no state change and no tracking.
        val passenger = passengers.find { it.id == passengerId } ?: return
        updatePassengerSeat(seatId, passenger)
    }


    private fun createActions(): SingleLiveEvent<SeatSelectionState.SeatSelectionAction> {
        return SingleLiveEvent()
    }

    private fun createStateView(): MutableLiveData<SeatSelectionState.ViewState> {
        return savedStateHandle.getLiveData("state_view")
    }


    /**
     * Reading state and actions here runs both lazy initializers during construction, and the
     * callbacks are bound to this instance.
     */
    val seatSelectionState =
        SeatSelectionState(state, actions, ::onSeatClicked, ::onDismissBottomSheet, ::onSave, ::onAssignSeatToPassenger)


    /**
     * Builds a new list in which the chosen passenger holds seatId on the selected segment and any
     * other passenger holding that seat there loses it. Seats on other segments are left as they
     * are. For example, if A holds 3C and B is assigned 3C, A's entry for the segment is removed
     * and B's is set to 3C.
     */
    private fun updatePassengerSeat(
        seatId: String,
        passenger: CartPassenger
    ) {
        val segmentId = selectedVehicle.segmentId

        val updatedPassengers = passengers.map {
            var newPassenger = it

            if (passenger.id == it.id) {
                // Fires once for each passenger whose id matches.
                tracker.dispatchTrack(SeatAssignedEvent)
                // The map is copied, so the existing passenger's map is never changed in place.
                val updatedSelectedSeats = it.selectedSeats.toMutableMap().apply {
                    put(segmentId, seatId)
                }
                newPassenger = newPassenger.copy(selectedSeats = updatedSelectedSeats)
            } else if (it.selectedSeats[segmentId] == seatId) {
                // remove seat from previous passenger
                val updatedSelectedSeats = it.selectedSeats.toMutableMap().apply {
                    remove(segmentId)
                }
                newPassenger = newPassenger.copy(selectedSeats = updatedSelectedSeats)
            }

            newPassenger
        }

        setPassengers(updatedPassengers)
    }

    private fun applyVehicleAndPassengers(vehicle: SeatSelectionVehicleUIModel, passengers: List<CartPassenger>) {
        // selectedVehicle must be set before setPassengers, because publishing reads its
        // segmentId.
        this.selectedVehicle = vehicle
        setPassengers(passengers)
    }

    /**
     * An empty fullName falls back to a label built from the list index. details is filled only
     * when isDarkMode is true and is otherwise empty. assignedSeatId is null for a passenger with
     * no seat on the selected segment.
     */
    private fun buildPassengerUiModels(): List<SeatSelectionState.VehiclePassengerUIModel> {
        return passengers.mapIndexed { index, passenger ->
            SeatSelectionState.VehiclePassengerUIModel(
                id = passenger.id,
                name = passenger.fullName.ifEmpty { PassengerLabels.formatPassengerLabel(passenger = passenger, index = index, resources = resources, false) },
                details = if (appFeatures.isDarkMode) PassengerLabels.formatPassengerSummary(passenger, resources) else "",
                assignedSeatId = passenger.selectedSeats[selectedVehicle.segmentId]
            )
        }
    }

    /**
     * bottomSection is always null here, so any reload or assignment also closes the sheet.
     */
    private fun publishState() {
        val viewState = SeatSelectionState.ViewState(
            vehicle = selectedVehicle,
            vehiclePassengers = buildPassengerUiModels(),
            bottomSection = null
        )
        state.setValue(viewState)
    }


    /**
     * Each write to passengers goes through here, so the published state always matches the list.
     */
    private fun setPassengers(value: List<CartPassenger>) {
        this.passengers = value
        publishState()
    }
}
