/*
 * Shows a dialog listing trip tickets in a RecyclerView, optionally followed by a boarding
 * requirements section. newInstance rejects an empty list and stores the tickets, requirements and
 * operator name in the arguments. onViewCreated reads them back, sets the toolbar title and builds
 * a ConcatAdapter. Link taps in the requirements section go through runOnActiveContext to the
 * injected URL navigator, which is filled in onAttach.
 */
package com.raldevio.android.app.features.trips

import app.results.adapters.BoardingRequirementsAdapter
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ConcatAdapter
import app.ui.base.BindingDialogFragment
import app.model2.BoardingRequirementsUIModel
import app.booking.ui.InfoBoxUiModel
import com.raldevio.android.app.managers.UrlNavigator
import app.ui.components.Dimens
import app.binding.RecyclerToolbarBinding
import app.decoration.SectionSpacingDecoration
import extensions.runOnActiveContext
import extensions.setToolbarTextNavigation
import javax.inject.Inject
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.purchase.models.TicketUiModel
import app.di4.ResourceIds
import com.raldevio.android.R
import app.snackbar.SnackbarStyle
import ticket.ui.TicketAdapter

class TripTicketsDialogFragment : BindingDialogFragment<RecyclerToolbarBinding>() {
    companion object {
        fun newInstance(
            tickets: List<TicketUiModel>,
            boardingRequirements: BoardingRequirementsUIModel?,
            operatorName: String
        ): TripTicketsDialogFragment {
            // Fails with IllegalArgumentException on an empty list, which lets bindTickets assume
            // there is at least one ticket.
            require(tickets.isNotEmpty()) {
                "Ticket list should not be empty!"
            }
            return TripTicketsDialogFragment().apply {
                val bundle = Bundle()
                bundle.putParcelableArrayList("tickets", ArrayList(tickets))
                // A null requirements value is stored as is, and later causes the requirements
                // section to be left out.
                bundle.putParcelable("boardingReq", boardingRequirements)
                bundle.putString("operatorName", operatorName)
                arguments = bundle
            }
        }
    }

    @Inject
    lateinit var customTabsManager: UrlNavigator

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerToolbarBinding {
        return RecyclerToolbarBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        // Injection runs in onAttach, so customTabsManager is set before any view callback can use
        // it.
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as TripTicketsDialogFragmentComponent).injectTripTicketsDialogFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so that it takes effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.style_tickets)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing list throws IllegalArgumentException with this message.
        val tickets = requireNotNull(args.getParcelableArrayList<TicketUiModel>("tickets")) {
            "No tickets were provided"
        }
        // Reading the value as Parcelable and then casting with as? turns a missing or differently
        // typed value into null instead of throwing.
        val boardingRequirements = args.getParcelable<Parcelable>("boardingReq") as? BoardingRequirementsUIModel
        // A missing operator name becomes "" rather than causing a failure.
        val operatorName = args.getString("operatorName") ?: ""

        bindTickets(tickets, boardingRequirements, operatorName)
    }

    private fun bindTickets(
        tickets: MutableList<TicketUiModel>,
        boardingRequirements: BoardingRequirementsUIModel?,
        operatorName: String
    ) {
        // One ticket shows its passenger name as the title, while two or more show the generic
        // tickets title; for example, three tickets give the resource string.
        val title = when {
            tickets.size == 1 -> tickets[0].passengerName
            else -> getString(ResourceIds.ticketsTitle)
        }
        setToolbarTextNavigation(binding.toolbar, title)
        populateTickets(tickets, boardingRequirements, operatorName)
    }

    private fun populateTickets(
        tickets: MutableList<TicketUiModel>,
        boardingRequirements: BoardingRequirementsUIModel?,
        operatorName: String
    ) {
        // The tickets come first, and the requirements section, when present, is appended after
        // them in one list.
        val adapter = ConcatAdapter().apply {
            addAdapter(TicketAdapter(tickets, operatorName))
            if (boardingRequirements != null) {
                val onLinkClicked: (String) -> Unit = this@TripTicketsDialogFragment::onLinkClicked
                val info = InfoBoxUiModel(
                    title = requireContext().getString(ResourceIds.boardingRequirementsTitle),
                    description = "",
                    severity = SnackbarStyle.INFO
                )
                addAdapter(BoardingRequirementsAdapter(boardingRequirements, onLinkClicked, info))
            }
        }
        binding.listView.apply {
            setAdapter(adapter)
            // The item spacing dimension is converted to pixels and applied as spacing between
            // sections.
            val spacePx = resources.getDimensionPixelSize(Dimens.itemSpacing)
            addItemDecoration(SectionSpacingDecoration(spacePx))
        }
    }

    private fun onLinkClicked(url: String) {
        runOnActiveContext {
            openUrlInCustomTab(url, this)
        }
    }

    private fun openUrlInCustomTab(url: String, context: Context) {
        customTabsManager.openUrl(context, url)
    }
}
