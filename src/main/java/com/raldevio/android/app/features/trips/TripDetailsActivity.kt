/*
 * Shows one purchase's trip details as a RecyclerView of itinerary sections, one per leg, followed
 * by a purchase-details adapter, all joined in a single ConcatAdapter. onCreate restores the
 * wallet mode and any open ticket sheet, asks the view model to load the purchase id from the
 * navigation arguments, and observes two streams: UI states, which build or refresh the list, and
 * one-off events, which open PDFs, dialogs, tabs or WhatsApp. Clicks in the list flow back into
 * the view model or into local handlers for the ticket sheet, wallet sharing, maps and tracker
 * tabs. ticketMode is set before a ticket sheet opens and is saved across recreation; it decides
 * what a pick in that sheet does. legSections holds the leg adapters in leg order, so refreshes
 * pair adapter i with leg i.
 */
package com.raldevio.android.app.features.trips

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.navigation.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import app.R
import app.analytics.ClickMap
import app.analytics.events.ClickBusTrackerButton as BusTrackerClicked
import app.analytics.events.ViewBusTrackerButton as BusTrackerShown
import app.analytics.events.OnboardingEventFour as CancelTripClicked
import app.analytics.events.OnboardingEventA as TicketViewed
import app.analytics.events.OnboardingEventC as TripDetailsViewed
import app.analytics.events.OnboardingEventP as ViewTicketsClicked
import app.binding.ProgressRecyclerBinding
import app.decoration.SectionSpacingDecoration
import app.design.R as DesignR
import app.logging.Logger
import Fa.PurchaseDetailsComposeAdapter
import app.purchase.models.RefundState
import app.purchase.models.TicketUiModel
import app.results.adapters.ItineraryAdapter
import app.tracking2.TrackerDispatcher
import app.ui.extensions.addBottomPaddingInset
import extensions.makeThemedSnackbar
import app.ui.extensions.openMap
import app.ui.extensions.openPdf
import extensions.openWhatsApp
import extensions.runOnActiveContext
import app.ui.extensions.setToolbarTitleAndBack
import app.ui.utils.DisplayUtils
import app.ui.utils.setVisibility
import com.raldevio.android.app.features.checkout.CartTripDetailsDialogFragment
import com.raldevio.android.app.features.results.models.TripLegUIModel
import com.raldevio.android.app.features.trips.models.PurchaseUIModel
import com.raldevio.android.app.managers.UrlNavigator
import com.raldevio.android.app.managers.TicketShareManager as GooglePayManager
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.Ticket
import com.google.android.gms.maps.model.LatLng
import io.reactivex.rxjava3.disposables.Disposable
import ticket.sheet.TicketSheet
import javax.inject.Inject

class TripDetailsActivity : TripDetailsActivityBase() {
    private val viewModel: TripDetailsViewModel by viewModels()
    private val tripExtras: TripDetailsActivityArgs by navArgs()

    @Inject
    lateinit var tracker: TrackerDispatcher

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var customTabsManager: UrlNavigator

    @Inject
    lateinit var googlePayManager: GooglePayManager
    /**
     * Holds the availability subscription started in onCreate, which feeds googlePayAvailable.
     */
    private var subscription: Disposable? = null
    /**
     * Read when createFooterAdapter builds the adapter. After that, changes reach the existing
     * adapter only through updateGooglePayAvailable.
     */
    private var googlePayAvailable = false
    /**
     * Only maybeTrackBusTrackerShown checks this flag. The build-time report in createLegSection
     * sets it but sends regardless of it. The flag is not saved in onSaveInstanceState.
     */
    private var busTrackerShownTracked = false
    /**
     * Decides what handleTicketClick does with a ticket picked in the sheet. NONE makes a pick do
     * nothing.
     */
    private var ticketMode = WalletOption.NONE
    /**
     * Filled in the same flattened leg order as showTripDetails. Both refresh paths index legs by
     * position here, so they need at least as many legs as stored sections.
     */
    private val legSections = mutableListOf<ItineraryAdapter>()

    private lateinit var binding: ProgressRecyclerBinding
    /**
     * Null until the first Loaded state builds the list, so the safe-call updates made before then
     * are skipped.
     */
    private var headerAdapter: PurchaseDetailsComposeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ProgressRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On recreation, the saved mode is read back and the ticket sheet is restored with a new
        // callback bound to this instance.
        if (savedInstanceState != null) {
            // A missing value, or one that is not a WalletOption, falls back to NONE.
            ticketMode =
                savedInstanceState.getParcelable<Parcelable>("passengerSelectorType") as? WalletOption
                    ?: WalletOption.NONE
            TicketSheet.restoreTicketSheet(this, savedInstanceState, createTicketCallback())
        }
        loadTrip()
        val toolbar = binding.toolbar
        setToolbarTitleAndBack(toolbar, R.string.trip_details_title)
        toolbar.inflateMenu(R.menu.trip_details_menu)
        observeViewModel()
        binding.recyclerView.addBottomPaddingInset(
            DisplayUtils.getDimensionPx(
                this,
                DesignR.dimen.list_bottom_padding
            )
        )

        // Paired with dispose in onDestroy.
        customTabsManager.initialize(this)

        // Each emitted value is stored for adapters built later and pushed into the adapter if it
        // already exists. Errors are ignored.
        this.subscription =
            googlePayManager.getPdfDocument().subscribe(
                { isAvailable: Boolean ->
                    googlePayAvailable = isAvailable
                    headerAdapter?.updateGooglePayAvailable(isAvailable)
                },
                { }
            )
    }

    override fun onDestroy() {
        customTabsManager.dispose(this)

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Sent on every resume, not only on creation, so returning from another screen is tracked
        // again.
        tracker.dispatchTrack(TripDetailsViewed.instance)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Same key that onCreate reads back.
        outState.putParcelable("passengerSelectorType", ticketMode)
        TicketSheet.saveTicketState(this, outState)
        super.onSaveInstanceState(outState)
    }

    private fun loadTrip() {
        // The result arrives through tripDetailsState, not as a return value.
        viewModel.loadPurchase(tripExtras.purchaseId)
    }

    private fun observeViewModel() {
        viewModel.tripDetailsState.observe(this) { state: TripDetailsViewModel.UiState ->
            when (state) {
                is TripDetailsViewModel.UiState.Loading -> {
                    // Passing null to updateMenu hides the cancel menu item while loading.
                    showLoading()
                    updateMenu(null)
                }

                is TripDetailsViewModel.UiState.Loaded -> {
                    showTripDetails(state.purchaseUIModel)
                    updateMenu(state.purchaseUIModel)
                }

                is TripDetailsViewModel.UiState.TicketsStateUpdated -> {
                    // Updates the existing sections and adapter in place. refreshLegs falls back
                    // to a full build only when no adapter exists yet.
                    refreshLegs(state.purchaseUIModel)
                    updateMenu(state.purchaseUIModel)
                    return@observe
                }
            }
        }

        viewModel.events.observe(this) { action: TripDetailsViewModel.ViewEvent ->
            binding.progressBar.setVisibility(false)
            when (action) {
                is TripDetailsViewModel.ViewEvent.ShowError -> showError(action.errorMessage)
                is TripDetailsViewModel.ViewEvent.ShowReferenceTicket -> showReferenceTickets(action.tickets)
                is TripDetailsViewModel.ViewEvent.ShowPdfTicket -> {
                    tracker.dispatchTrack(TicketViewed.instance)
                    // If openPdf throws IllegalArgumentException, the file path is logged and a
                    // snackbar error is shown instead of crashing.
                    try {
                        openPdf(action.pdfFile)
                    } catch (e: IllegalArgumentException) {
                        logger.logError(
                            "TripDetailsActivity",
                            e,
                            "Could not retrieve pdf file at %s",
                            action.pdfFile.absolutePath
                        )
                        showError(resources.getString(R.string.pdf_ticket_error))
                    }
                    // Clears the loading state set in showTicket whether or not the PDF opened.
                    headerAdapter?.updateViewTicketsLoading(false)
                }

                is TripDetailsViewModel.ViewEvent.ShowUrl -> openCustomTab(action.url)
                is TripDetailsViewModel.ViewEvent.ShowWhatsApp -> openWhatsApp(
                    action.phoneNumber
                )

                is TripDetailsViewModel.ViewEvent.InitCancellationFlow -> showCancellationDialog()
            }
        }
    }

    private fun showTripDetails(purchaseUIModel: PurchaseUIModel) {
        binding.progressBar.setVisibility(false)
        // Legs of all trip details are flattened in order. For example, an outbound detail with 2
        // legs and a return with 1 give legs 0, 1 and 2.
        val legs = ArrayList<TripLegUIModel>()
        for (detailsUiModel in purchaseUIModel.tripDetails) {
            legs.addAll(detailsUiModel.legs)
        }

        // The first untravelled leg counts as upcoming. It is null when every leg is travelled or
        // there are none.
        val upcomingLeg = legs.firstOrNull { !it.itinerary.isLegTravelled }

        // The first Loaded state builds the adapter chain. Later Loaded states update the existing
        // sections and adapter in place.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.run {
                val adapter = ConcatAdapter()
                // Each leg section is created and appended to legSections before the
                // purchase-details adapter, so that adapter ends up last.
                legs.forEach {
                    adapter.addAdapter(createLegSection(purchaseUIModel, it, upcomingLeg))
                }

                adapter.addAdapter(createFooterAdapter(purchaseUIModel))
                setAdapter(adapter)
                // Removes an earlier decoration at index 0 before adding the spacing one.
                if (itemDecorationCount != 0) {
                    removeItemDecorationAt(0)
                }

                this.addItemDecoration(
                    SectionSpacingDecoration(
                        resources.getDimensionPixelSize(
                            DesignR.dimen.section_spacing
                        )
                    )
                )
            }
        } else {
            for ((index, itinerary) in legSections.withIndex()) {
                itinerary.setItinerary(legs[index].itinerary)
            }
            headerAdapter?.updatePurchaseDetails(purchaseUIModel)
        }
    }

    private fun refreshLegs(purchaseUIModel: PurchaseUIModel) {
        // Looks up the purchase-details adapter by type among the concatenated adapters. If the
        // list was never built there is none, and the full build path runs instead.
        val adapter = binding.recyclerView.adapter as ConcatAdapter?
        val header = adapter?.adapters
            ?.firstOrNull { it is PurchaseDetailsComposeAdapter } as PurchaseDetailsComposeAdapter?

        if (header == null) {
            showTripDetails(purchaseUIModel)
            return
        }

        header.updatePurchaseDetails(purchaseUIModel)
        // Flattened in the same order as showTripDetails, so allLegs[i] matches legSections[i].
        val allLegs =
            purchaseUIModel.tripDetails
                .flatMap { it.legs }

        legSections.withIndex().forEach { (index, itinerary) ->
            itinerary.setItinerary(allLegs[index].itinerary)
        }
    }

    /**
     * A non-null model installs the click listener and shows the first menu item; null hides it.
     * Every menu click is reported as handled, but only action_cancel_trip does anything.
     */
    private fun updateMenu(purchaseUIModel: PurchaseUIModel?) {
        if (purchaseUIModel != null) {
            binding.toolbar.setOnMenuItemClickListener { menuItem: MenuItem ->
                if (menuItem.itemId == R.id.action_cancel_trip) {
                    // The menu passes false here; the adapter's contact-support action passes
                    // true.
                    requestCancellation(false)
                }
                true
            }
            // setVisible returns the item itself, so this check always passes once the item is
            // shown, and the hide below is skipped.
            if (binding.toolbar.menu.getItem(0).setVisible(true) != null) {
                return
            }
        }
        binding.toolbar.menu.getItem(0).setVisible(false)
    }

    private fun createFooterAdapter(purchaseUIModel: PurchaseUIModel): PurchaseDetailsComposeAdapter {
        // The click lambdas capture the purchaseUIModel of the first Loaded state. Later
        // updatePurchaseDetails calls do not change what those lambdas pass on.
        headerAdapter =
            PurchaseDetailsComposeAdapter(
                isTripDetails = true,
                isUserLoggedIn = true,
                rewardAtCart = null,
                purchaseUIModel = purchaseUIModel,
                isGooglePayPassesAvailable = googlePayAvailable,
                onContactSupportClicked = { requestCancellation(true) },
                onTermsAndConditionsClicked = { showTermsDialogFor(purchaseUIModel) },
                onCancelTripClicked = ::cancelButtonListener,
                onLinkClicked = { url: String -> openUrlInTab(url) },
                onViewTicketsClicked = { onTicketsClicked(purchaseUIModel) },
                onAddToWalletClicked = { onGoogleWalletClicked(purchaseUIModel) }
            )
        return headerAdapter!!
    }

    private fun showTicket(ticketUIModel: TicketUiModel) {
        // Stays loading until a ShowPdfTicket, ShowReferenceTicket or ShowError event clears it.
        headerAdapter?.updateViewTicketsLoading(true)
        viewModel.onTicketClicked(ticketUIModel)
    }

    private fun showError(errorMessage: String) {
        // Also clears the adapter's ticket-loading state, not just the progress bar.
        hideLoading()
        binding.recyclerView.makeThemedSnackbar(errorMessage)
    }

    private fun openUrlInTab(url: String) {
        viewModel.onUrlClicked(url)
    }

    private fun showCancellationDialog() {
        TripCancellationDialogFragment.newInstance(tripExtras.purchaseId)
            .showNow(supportFragmentManager, "TripCancellationDialogFragment")
    }

    private fun showReferenceTickets(referenceTicket: List<TicketUiModel>) {
        tracker.dispatchTrack(TicketViewed.instance)
        headerAdapter?.updateViewTicketsLoading(false)
        // Boarding requirements are only shown when at least one ticket is not a supplier e-mail
        val boardingRequirements =
            if (referenceTicket.all { it.ticket is Ticket.SupplierEmail }) {
                null
            } else {
                // Taken from the first ticket, even when that first ticket is a supplier e-mail.
                referenceTicket[0].boardingRequirements
            }
        // Expects a non-empty list: all() is true for an empty list, yet operatorName still reads
        // index 0.
        TripTicketsDialogFragment.newInstance(
            referenceTicket,
            boardingRequirements,
            referenceTicket[0].operatorName
        ).showNow(supportFragmentManager, "ReferenceTicketDialog")
    }

    private fun requestCancellation(isFromCancellationAlert: Boolean) {
        viewModel.onSupportRequested(isFromCancellationAlert)
    }

    private fun cancelButtonListener() {
        tracker.dispatchTrack(CancelTripClicked.instance)
        viewModel.onCancellationRequested()
    }

    private fun showTermsDialogFor(purchaseUIModel: PurchaseUIModel) {
        runOnActiveContext {
            // Uses the first leg of the first trip detail. first() throws NoSuchElementException
            // if either list is empty.
            CartTripDetailsDialogFragment.newInstance(
                purchaseUIModel.tripDetails.first().legs.first(),
                purchaseUIModel.termsAndConditionsUrl
            ).show(supportFragmentManager, "CartTripDetailsDialogFragment")
        }
    }

    private fun showLoading() {
        binding.progressBar.setVisibility(true)
    }

    private fun hideLoading() {
        binding.progressBar.setVisibility(false)
        headerAdapter?.updateViewTicketsLoading(false)
    }

    private fun onTicketsClicked(purchaseUIModel: PurchaseUIModel) {
        tracker.dispatchTrack(ViewTicketsClicked.instance)
        // One ticket opens directly. Several tickets, with at least one that is not a reference
        // ticket, go to the sheet in TICKET mode. Otherwise the reference dialog opens. For
        // example, 2 reference tickets open the dialog, while 2 tickets including one of another
        // type open the sheet. An empty list also reaches showReferenceTickets.
        if (purchaseUIModel.tickets.size == 1) {
            showTicket(purchaseUIModel.tickets[0])
        } else if (purchaseUIModel.tickets.any { it.ticket !is Ticket.ReferenceTicket }) {
            // Set before the sheet opens so that its picks go to showTicket.
            ticketMode = WalletOption.TICKET
            TicketSheet.showTicketSheet(
                this, purchaseUIModel.tickets, createTicketCallback()
            )
        } else {
            showReferenceTickets(purchaseUIModel.tickets)
        }
    }

    private fun onGoogleWalletClicked(purchaseUIModel: PurchaseUIModel) {
        // A purchase-wide JWT bundle takes priority. Otherwise a single ticket's JWT is used and
        // must be non-null. With several tickets, only those carrying a JWT are offered in the
        // sheet, in GOOGLE_WALLET mode.
        if (purchaseUIModel.googlePayJwtTicketBundle != null) {
            addToGooglePay(purchaseUIModel.googlePayJwtTicketBundle)
        } else if (purchaseUIModel.tickets.size == 1) {
            addToGooglePay(purchaseUIModel.tickets[0].ticket.googlePassJwt!!)
        } else {
            ticketMode = WalletOption.GOOGLE_WALLET
            val googleTickets =
                purchaseUIModel.tickets.filter { it.ticket.googlePassJwt != null }
            TicketSheet.showTicketSheet(
                this,
                googleTickets,
                createTicketCallback()
            )
        }
    }

    private fun launchCustomTab(url: String) {
        // Attaches a TrackerCallback so failed tracker loads are logged. Plain links go through
        // openCustomTab without a callback.
        customTabsManager.openUrl(this, url, TrackerCallback(url, this))
    }

    private fun addToGooglePay(jwt: String) {
        googlePayManager.sharePdf(jwt, this, 1000)
    }

    /**
     * The lambda reads ticketMode only when a ticket is picked, so the mode current at click time
     * decides the action.
     */
    private fun createTicketCallback(): (TicketUiModel) -> Unit {
        return { ticket: TicketUiModel -> handleTicketClick(ticket) }
    }

    private fun handleTicketClick(ticket: TicketUiModel) {
        when (ticketMode) {
            WalletOption.TICKET -> showTicket(ticket)

            // In the sheet opened by onGoogleWalletClicked, only tickets with a JWT are listed.
            WalletOption.GOOGLE_WALLET -> addToGooglePay(ticket.ticket.googlePassJwt!!)
            else -> {}
        }
    }

    private fun openCustomTab(url: String) {
        customTabsManager.openUrl(this, url)
    }

    private fun createLegSection(
        purchaseUIModel: PurchaseUIModel,
        tripLeg: TripLegUIModel,
        upcomingLeg: TripLegUIModel?
    ): ItineraryAdapter {
        // Only a one-way, upcoming trip with no cancellation state gets fully expanded sections
        // without titles. Every other purchase gets expandable sections.
        val expansionMode =
            if (!purchaseUIModel.isRoundTrip && purchaseUIModel.cancellationState == null && purchaseUIModel.isUpcomingTrip) {
                ItineraryAdapter.ExpansionMode.EXPANDED_NO_TITLE
            } else {
                ItineraryAdapter.ExpansionMode.EXPANDABLE
            }
        // In EXPANDABLE mode, a section starts collapsed if the purchase has any cancellation
        // state or the leg is not the upcoming one. For example, a round trip with no cancellation
        // auto-expands only its first untravelled leg.
        val collapsedOnly =
            expansionMode == ItineraryAdapter.ExpansionMode.EXPANDABLE && (purchaseUIModel.cancellationState != null || tripLeg != upcomingLeg)
        val shouldAutoExpand = !collapsedOnly
        val hasBusTracker = tripLeg.itinerary.segments
            .any { it.trackerUrl != null }
        // A tracker in an auto-expanded section is reported at build time for each such leg, using
        // the first operator's name.
        if (hasBusTracker && shouldAutoExpand) {
            tracker.dispatchTrack(BusTrackerShown(tripLeg.departureHeader.operators.first().name))
            busTrackerShownTracked = true
        }
        // The third argument is true only for a RefundState.Success cancellation. The last lambda
        // receives the section's expansion state.
        val adapter = ItineraryAdapter(
            tripLeg.itinerary,
            expansionMode,
            purchaseUIModel.cancellationState is RefundState.Success,
            shouldAutoExpand,
            false,
            true,
            { location, title -> showLocation(tripLeg, location, title) },
            { viewModel.onActivitiesClicked() },
            { viewModel.onHotelsClicked() },
            { url -> openBusTracker(tripLeg, url) },
            { maybeTrackBusTrackerShown(hasBusTracker, tripLeg, it) }
        )
        // Recorded in creation order; refresh code maps entries back to legs by index.
        legSections.add(adapter)
        return adapter
    }

    private fun showLocation(tripLeg: TripLegUIModel, location: LatLng, title: String) {
        // A location matching any segment's origin coordinates is reported as ORIGIN. Every other
        // location, including one that matches nothing, is reported as DESTINATION.
        val ctaLocation =
            if (tripLeg.itinerary.segments
                    .any { it.originLatitudeLongitude == location }
            ) {
                ClickMap.ClickMapStopLocation.ORIGIN
            } else {
                ClickMap.ClickMapStopLocation.DESTINATION
            }

        tracker.dispatchTrack(ClickMap(ClickMap.ClickMapCtaLocation.TRIP_DETAILS, ctaLocation))
        openMap(location, title)
    }

    private fun openBusTracker(tripLeg: TripLegUIModel, url: String) {
        tracker.dispatchTrack(
            BusTrackerClicked(
                tripLeg.departureHeader.operators
                    .first().name
            )
        )
        // The click is tracked before the tab opens.
        launchCustomTab(url)
    }

    private fun maybeTrackBusTrackerShown(hasBusTracker: Boolean, tripLeg: TripLegUIModel, isExpanded: Boolean) {
        // Reports the first expansion of a section that has a tracker, unless a report was already
        // sent, either from an earlier expansion or at build time.
        if (!busTrackerShownTracked && isExpanded && hasBusTracker) {
            tracker.dispatchTrack(
                BusTrackerShown(
                    tripLeg.departureHeader.operators
                        .first().name
                )
            )
            busTrackerShownTracked = true
        }
    }

    companion object {
        /**
         * Puts the purchase id and a fixed "confirmation" source into the intent extras.
         */
        fun create(context: Context, purchaseId: Long): Intent {
            return Intent(context, TripDetailsActivity::class.java)
                .putExtra("purchaseId", purchaseId)
                .putExtra("source", "confirmation")
        }
    }
}
