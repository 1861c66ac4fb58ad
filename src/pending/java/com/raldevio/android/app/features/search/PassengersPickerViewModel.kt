/*
 * Keeps the passenger list for a search in saved state and opens a details picker through one-off
 * events. On first creation it copies passengers from the repository's search params; without
 * params it starts with a single adult. passengerToEdit marks which passenger the picker works on
 * until savePassenger merges it back by id.
 */
package com.raldevio.android.app.features.search

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import app.ui.base.BaseViewModel
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.domain.models.Passenger
import kotlinx.parcelize.Parcelize
import app.resources3.ResourceProvider
import state.PassengersState
import strings.CommonStrings
import app.search.SearchFlowRepository
import common.ActionSubject
import app.core.getValue
import app.core.savedStateProperty
import app.core.setValue

class PassengersPickerViewModel(
    searchFlowRepository: SearchFlowRepository,
    private val resources: ResourceProvider,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    /**
     * addPassenger and editPassenger set this before emitting the picker event, and savePassenger
     * clears it.
     */
    var passengerToEdit: Passenger? by savedStateProperty(savedStateHandle, "passenger")
    /**
     * Saved and set to false after init, so a recreated instance keeps its restored list instead
     * of re-reading the repository.
     */
    private var firstLoad: Boolean by savedStateProperty(savedStateHandle, "state_first_load", defaultValue = true)

    /**
     * Used only when the key holds no value and init finds no search params.
     */
    val passengersState by lazy {
        savedStateHandle.getLiveData(
            "state_view",
            PassengersState(
                listOf(Passenger(type = PassengerCategory.ADULT))
            )
        )
    }

    private val events = ActionSubject<PassengerPickerEvent>()

    init {
        if (firstLoad) {
            searchFlowRepository.getSearchParams()?.let {
                passengersState.value = PassengersState(it.passengers)
            }
        }

        firstLoad = false
    }

    fun getEvents() = events

    fun addPassenger() {
        passengerToEdit = Passenger(type = PassengerCategory.ADULT)
        events.next(PassengerPickerEvent.ShowPassengerDetailsPicker(resources.getString(CommonStrings.add_passenger_title)))
    }

    fun editPassenger(passenger: Passenger) {
        passengerToEdit = passenger
        events.next(PassengerPickerEvent.ShowPassengerDetailsPicker(resources.getString(CommonStrings.edit_passenger_title)))
    }

    fun removePassenger(passenger: Passenger) {
        // filterNot drops every entry equal to the passenger, so duplicates go together; removing
        // the only one, e.g. [A] minus A, gives an empty list that is ignored.
        passengersState.value?.let { state ->
            state.copy(passengers = state.passengers.filterNot { it == passenger }).let { newState ->
                // At least one passenger always stays in the list
                if (newState != state && newState.passengers.size >= 1) {
                    passengersState.value = newState
                }
            }
        }
    }

    fun savePassenger(passenger: Passenger) {
        passengerToEdit = null

        passengersState.value?.let { state ->
            passengersState.value = state.copy(passengers = state.passengers.withPassenger(passenger))
        }
    }

    // Replaces the passenger with the same id, or appends it when none matches
    private fun List<Passenger>.withPassenger(passenger: Passenger): List<Passenger> {
        // Only the first id match is replaced; e.g. with ids [1, 2], saving id 2 gives [1, new]
        // and saving id 3 gives [1, 2, new].
        val index = indexOfFirst { it.id == passenger.id }

        return if (index == -1) {
            toMutableList().apply { add(passenger) }
        } else {
            mapIndexed { passengerIndex, oldPassenger -> if (passengerIndex == index) passenger else oldPassenger }
        }
    }

    sealed class PassengerPickerEvent : Parcelable {

        @Parcelize
        data class ShowPassengerDetailsPicker(
            val title: String
        ) : PassengerPickerEvent()
    }
}
