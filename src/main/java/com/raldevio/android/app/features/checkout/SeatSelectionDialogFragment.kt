/*
 * Shows a full-screen Compose dialog where seats are chosen for the passengers passed in through
 * navigation arguments. After the view is created, the fragment-scoped seat view model is loaded
 * with those passengers and the vehicle, and its action stream is observed. A save action writes
 * each returned passenger into the activity-scoped checkout view model, and then the dialog
 * closes. A view-tracking event is sent whenever the fragment is created.
 */
package com.raldevio.android.app.features.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import com.google.android.material.R as MaterialR
import com.raldevio.android.domain.models.CartPassenger
import app.checkout.seats.SeatSelectionDialogFragmentArgs
import app.checkout.seats.SeatSelectionDialogBase
import app.checkout.seats.SeatSelectionScreen
import app.checkout.seats.SeatSelectionViewModel
import app.checkout.model.SeatSelectionState
import app.tracking2.TrackerDispatcher
import app.checkout.events.ViewSeatSelection as SeatSelectionViewEvent

class SeatSelectionDialogFragment : SeatSelectionDialogBase() {

    @Inject
    lateinit var tracker: TrackerDispatcher

    /**
     * Owned by this fragment through the owner lambda, so the seat state is cleared with the
     * dialog.
     */
    private val seatViewModel: SeatSelectionViewModel by viewModels({this})

    /**
     * Scoped to the activity, so passenger updates made here stay visible to the rest of checkout
     * after the dialog closes.
     */
    private val cartViewModel: CheckoutViewModel by activityViewModels()

    private val navArgs: SeatSelectionDialogFragmentArgs by navArgs()

    @Composable
    private fun renderContent() {
        val args = requireArguments()
        val screenState = seatViewModel.seatSelectionState
        SeatSelectionScreen(
            state = screenState,
            onDismiss = { dismissFragment() },
        )
    }

    private fun dismissFragment() {
        dismissAllowingStateLoss()
    }

    /**
     * Only OnSave changes data, but the dialog is dismissed after every action that reaches here.
     */
    private fun onSeatsSelected(action: SeatSelectionState.SeatSelectionAction) {
        when (action) {
            is SeatSelectionState.SeatSelectionAction.OnSave -> action.passengers.forEach {
                cartViewModel.updatePassenger(it as CartPassenger)
            }
        }

        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run in onCreate so the style is applied before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, MaterialR.style.Theme_Material3_DayNight_NoActionBar)

        tracker.dispatchTrack(SeatSelectionViewEvent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).also {
            it.setContent {
                renderContent()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs again for each new view, reloading the passengers and vehicle from the navigation
        // arguments.
        seatViewModel.load(navArgs.cartPassengers.asList(), navArgs.vehicle)

        // Listen for event from composable
        seatViewModel.seatSelectionState.actions.observe(viewLifecycleOwner) {
            // Bound to viewLifecycleOwner, so actions stop arriving once the view is destroyed.
            onSeatsSelected(it)
        }
    }
}
