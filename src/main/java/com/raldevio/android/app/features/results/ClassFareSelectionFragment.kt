/*
 * Shows a Compose screen of class fares for one trip leg and forwards its navigation events to an
 * activity-wide results view model. On first creation it records a tracking event and may hold a
 * trip id from the navigation arguments for automatic selection. Fare loading starts in
 * onCreateView, and each emitted view state is checked while that id is held. The id is passed to
 * the shared view model once and then cleared.
 */
package com.raldevio.android.app.features.results

import analytics.TermsMapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.raldevio.android.app.managers.UrlNavigator
import extensions.runOnActiveContext
import javax.inject.Inject
import app.tracking2.TrackerDispatcher

/**
 * Class fare selection fragment using Compose.
 * Uses SearchResultsViewModel shared scope for shared state.
 */
class ClassFareSelectionFragment : ClassFareSelectionFragmentBase() {

    // ── Dependencies ─────────────────────────────────────────────────
    @Inject
    lateinit var customTabsManager: UrlNavigator

    @Inject
    lateinit var tracker: TrackerDispatcher

    // ── State ────────────────────────────────────────────────────────
    private var pendingTripId: String? = null
    
    // ── ViewModels ───────────────────────────────────────────────────
    private val classFareViewModel: ClassFareSelectionViewModel by viewModels()

    /**
     * Scoped to the activity, unlike the fare view model, so selections and navigation events
     * reach state shared beyond this fragment.
     */
    private val searchResultsViewModel: SearchResultsViewModel by activityViewModels()

    // ── Args ─────────────────────────────────────────────────────────
    private val args: FareSelectionFragmentArgs by navArgs()

    // ── Compose UI ───────────────────────────────────────────────────
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Skipped when restoring from saved state, so the tracking event is not repeated and no
        // pending id is set again after, for example, a rotation.
        if (savedInstanceState == null) {
            tracker.dispatchTrack(TermsMapper)
            // When this flag in the raw argument bundle is true, auto-selection has already run
            // and the id stays null.
            if (!requireArguments().getBoolean("AUTOSELECT_FINISHED")) {
                pendingTripId = args.autoSelectTripId
            }
        }

        classFareViewModel.viewState.observe(viewLifecycleOwner) { state -> 
            state?.let { handleViewState(it) }
        }

        val composeView = ComposeView(requireContext()).apply {
            setContent {
                ClassFareSelectionScreen(
                    viewModel = classFareViewModel,
                    onUrlPageRequested = { url -> openUrl(url) }
                )
            }
            tag = "maxAlphaAlways"
        }

        // Kick off loading of the fares for the selected trip
        classFareViewModel.selectTrip(
            args.tripId, 
            args.legIndex, 
            ResultsListInjector { searchResultsViewModel.onNavigationEvent(it) }
        )

        return composeView
    }

    private fun handleViewState(viewState: com.raldevio.android.app.features.results.ClassFareSelectionContract.ViewState) {
        // Whether or not any class lists a fare with the pending id, the first state seen while it
        // is set passes it on and clears it.
        if (pendingTripId != null) {
            val foundTripId = viewState.classesFareList.flatMap { it.fares }.find { it.tripId == pendingTripId }
            if (foundTripId != null) {
                onTripFound(viewState.tripId)
            } else {
                selectPendingTrip()
            }
        }
    }

    private fun onTripFound(tripId: String) {
        selectPendingTrip()
    }

    /**
     * Clearing after the call keeps later view states from selecting the trip again.
     */
    private fun selectPendingTrip() {
        pendingTripId?.let { searchResultsViewModel.selectDeeplinkTrip(it) }
        pendingTripId = null
    }

    // ── Helpers ──────────────────────────────────────────────────────
    private fun openUrl(url: String) {
        this@ClassFareSelectionFragment.runOnActiveContext {
            customTabsManager.openUrl(this, url)
        }
    }
}
