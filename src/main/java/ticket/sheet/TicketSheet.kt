/*
 * Shows a bottom sheet of tickets and sends the tapped ticket to a callback. The shown list is
 * kept in a shared field. saveTicketState writes that list to the bundle only while the sheet
 * fragment is attached. restoreTicketSheet reads the list back and rebinds a new listener to the
 * restored fragment, because the listener is not saved with it. Show, save and restore all find
 * the sheet by the same "ExpandingBottomSheetDialog" tag.
 */
package ticket.sheet

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import app.di4.ResourceIds
import app.purchase.models.TicketUiModel
import app.ui.components.OptionsBottomSheetFragment
import extensions.runOnActiveContext

object TicketSheet {

    /**
     * Holds the list from the latest show or non-null restore, and saveTicketState writes it out.
     */
    private var selectedTickets: List<TicketUiModel> = emptyList()

    fun restoreTicketSheet(
        activity: ComponentActivity,
        savedInstanceState: Bundle,
        onTicketSelected: (TicketUiModel) -> Unit
    ) {
        activity.runOnActiveContext {
            restoreSheetCallbacks(savedInstanceState, onTicketSelected, this)
        }
    }

    // Re-attaches the listener to a sheet that survived recreation, or dismisses it when no tickets were saved.
    private fun restoreSheetCallbacks(bundle: Bundle, onTicketSelected: (TicketUiModel) -> Unit, activity: Activity) {
        // The activity must be an AppCompatActivity, or this cast throws.
        val currentSheet = (activity as AppCompatActivity).supportFragmentManager
            .findFragmentByTag("ExpandingBottomSheetDialog") as? OptionsBottomSheetFragment
        // Null when no sheet was attached at save time, because saveTicketState then writes no
        // "tickets" key.
        val tickets = bundle.getParcelableArrayList<TicketUiModel>("tickets")
        if (tickets != null) selectedTickets = tickets

        // When no sheet was restored, nothing happens in either case.
        when {
            tickets != null && currentSheet != null -> currentSheet.setOnOptionSelectedListener(TicketSelectListener(onTicketSelected, tickets))
            currentSheet != null -> currentSheet.dismissAllowingStateLoss()
        }
    }

    fun saveTicketState(activity: Activity, outState: Bundle) {
        val currentSheet = (activity as AppCompatActivity).supportFragmentManager
            .findFragmentByTag("ExpandingBottomSheetDialog") as? OptionsBottomSheetFragment

        // The list is only saved while the sheet is attached.
        currentSheet?.let {
            outState.putParcelableArrayList("tickets", ArrayList(selectedTickets))
        }
    }

    fun showTicketSheet(activity: ComponentActivity, tickets: List<TicketUiModel>, onTicketSelected: (TicketUiModel) -> Unit) {
        activity.runOnActiveContext {
            displaySheet(tickets, onTicketSelected, this)
        }
    }

    private fun displaySheet(tickets: List<TicketUiModel>, onTicketSelected: (TicketUiModel) -> Unit, activity: Activity) {
        // Stored before showing, so a save during this sheet's life writes these tickets.
        selectedTickets = tickets
        OptionsBottomSheetFragment.newInstance(
            activity.getString(ResourceIds.ticketSheetTitle),
            tickets.map { ticket ->
                ticket.toSheetItem()
            }
        )
            .also { sheet ->
                sheet.setOnOptionSelectedListener(TicketListListener(onTicketSelected, tickets))
                // This tag must match the one used for lookup in save and restore.
                sheet.show(
                    (activity as AppCompatActivity).supportFragmentManager,
                    "ExpandingBottomSheetDialog"
                )
            }
    }

    /**
     * Each row shows the passenger name and "origin - destination", in the same order as the
     * tickets list.
     */
    private fun TicketUiModel.toSheetItem(): OptionsBottomSheetFragment.BottomSheetItem =
        OptionsBottomSheetFragment.BottomSheetItem(
            label = passengerName,
            description = "$origin - $destination"
        )

    /**
     * The index is the row position, so it maps directly into tickets. An index outside the list
     * throws.
     */
    class TicketListListener(
        private val onTicketSelected: (TicketUiModel) -> Unit,
        private val tickets: List<TicketUiModel>
    ) : OptionsBottomSheetFragment.OnOptionSelectedListener {
        override fun onSelected(index: Int) {
            onTicketSelected.invoke(tickets[index])
        }
    }

    /**
     * Does the same as TicketListListener, but takes the ArrayList read back from the bundle.
     */
    class TicketSelectListener(
        private val onTicketSelected: (TicketUiModel) -> Unit,
        private val tickets: ArrayList<TicketUiModel>
    ) : OptionsBottomSheetFragment.OnOptionSelectedListener {
        override fun onSelected(index: Int) {
            onTicketSelected.invoke(tickets[index])
        }
    }
}
