package com.raldevio.android.app.features.search

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Stable
import androidx.lifecycle.LiveData
import kotlinx.parcelize.Parcelize
import app.state.SingleLiveEvent
import app.booking.ui.AddPassengerCategoryUIModel
import app.booking.ui.InfoBoxUiModel
import app.booking.ui.PickedPassengerUIModel
import app.booking.ui.SavedPassengerUIModel
import app.booking.ui.SavedPassengerToAddInfo
import com.raldevio.android.api.network.models.enums.PassengerCategory
import app.booking.ui.WheelChairStateUIModel

/**
 * The ui state of the passenger picker screen.
 * @param viewState the render state
 * @param actions events received from the ViewModel.
 * @param snackbarState The state of the Snackbar.
 * @param dialogState The state of the mobility aid dialog.
 * @param onDeletePickedPassenger The handler for an event where a user taps the "delete passenger" button.
 * @param onAddPassenger The handler for an event where a user taps an category button to add a new
 * [app.booking.ui.PickedPassengerUIModel]
 * @param onAddSavedPassenger The handler for an event where a user taps a saved passenger to add a new
 * [app.booking.ui.PickedPassengerUIModel]
 * @param onReset The handler for an event where a user taps the "Reset" passengers button.
 * @param onVisitHelpCenter The handler for an event where a user taps the "visit help center" button.
 * @param onSnackbarDismissed The handler for an event where the snackbar is dismissed.
 * @param onWheelChairStateUpdate The handler for an event where a user updates the wheel chair state.
 * @param onMobilityAidToggleClicked The handler for an event where a user toggles the mobility aid switch.
 * @param onAuthenticationClicked When the user clicks on log in / join now
 * @param onExpandCollapseSavedPassengersClicked The handler for when the saved passengers section is expanded or collapsed.
 * @param onEditSavedPassengersClicked The handler for when the user chooses to edit saved passengers.
 */
@Stable
data class PassengerPickerState(
    val viewState: LiveData<ViewState>,
    val actions: SingleLiveEvent<PassengerPickerAction>,
    val snackbarState: LiveData<String>,
    val dialogState: LiveData<MobilityAidDialogState>,
    val onDeletePickedPassenger: (String) -> Unit,
    val onAddPassenger: (PassengerCategory, Int?) -> Unit,
    val onAddSavedPassenger: (SavedPassengerToAddInfo) -> Unit,
    val onReset: () -> Unit,
    val onVisitHelpCenter: () -> Unit,
    val onSnackbarDismissed: () -> Unit,
    val onWheelChairStateUpdate: (List<WheelChairStateUIModel>) -> Unit,
    val onMobilityAidToggleClicked: () -> Unit,
    val onAuthenticationClicked: () -> Unit,
    val onExpandCollapseSavedPassengersClicked: () -> Unit,
    val onEditSavedPassengersClicked: () -> Unit,
) {
    /**
     * Every field must itself be Parcelable or a primitive or String, since the generated code
     * writes each field in declaration order and reads them back in the same order.
     */
    @Parcelize
    @Stable
    data class ViewState(
        val pickedPassengers: List<PickedPassengerUIModel>,
        val topWarnings: List<InfoBoxUiModel>,
        val savedPassengers: SavedPassengersState,
        val addPassengerCategories: List<AddPassengerCategoryUIModel>,
        val selectionSummary: String,
        val isResetButtonEnabled: Boolean,
        val isMaxPickedPassengersReached: Boolean,
        val mobilityAidToggleState: MobilityAidToggleState,
        val isLoggedOutSectionVisible: Boolean,
    ) : Parcelable

    /**
     * None stands for no dialog, so a closed dialog is still a value rather than a null.
     */
    sealed interface MobilityAidDialogState : Parcelable {
        /**
         * The Parcelize plugin flags a CREATOR inside a nested type whose own parent interface
         * declares Parcelable; the suppression lets each variant generate its own CREATOR so the
         * sealed interface can be written and restored as a whole.
         */
        @Suppress("PARCELCREATOR_WITHOUT_PARCELABLE")
        @Parcelize
        data class MobilityAidDialog(val wheelChairState: List<WheelChairStateUIModel>) : MobilityAidDialogState

        @Suppress("PARCELCREATOR_WITHOUT_PARCELABLE")
        @Parcelize
        data object None : MobilityAidDialogState
    }

    /**
     * isVisible, isEnabled and isOn are independent flags, so the toggle can be shown yet disabled
     * while still on.
     */
    @Stable
    @Parcelize
    data class MobilityAidToggleState(
        val isVisible: Boolean,
        val isEnabled: Boolean,
        val isOn: Boolean,
    ) : Parcelable

    /**
     * Loading and Loaded are the only two cases, so a when over this interface needs no else
     * branch; adding a case forces every renderer to handle it.
     */
    sealed interface SavedPassengersState : Parcelable {
        @Suppress("PARCELCREATOR_WITHOUT_PARCELABLE")
        @Parcelize
        data object Loading : SavedPassengersState

        /**
         * A null button text means no button label is supplied; callers may omit it.
         */
        @Suppress("PARCELCREATOR_WITHOUT_PARCELABLE")
        @Parcelize
        data class Loaded(
            val savedPassengers: List<SavedPassengerUIModel>,
            val savedPassengersButtonText: String? = null,
        ) : SavedPassengersState
    }

    /**
     * Actions are not Parcelable because they go through a SingleLiveEvent and are consumed once,
     * so they are never restored after process death.
     */
    @Stable
    sealed interface PassengerPickerAction {
        /**
         * The url is passed as given for the screen to open.
         */
        data class ShowUrl(val url: String) : PassengerPickerAction
        data object ShowAuthentication : PassengerPickerAction
        data object ShowSavedPassengers : PassengerPickerAction
    }
}
