/*
 * Shows a departure's legs and operator reviews as a list, with a Compose button below it that
 * selects the departure. DepartureDetailsViewModel loads the trip named by the arguments and emits
 * view states, and each state rebuilds the list. Navigation events from that view model pass
 * through the callback given to loadDeparture to the activity-scoped SearchResultsViewModel. An
 * auto-select trip id from the arguments is held until the first Loaded state and used once.
 */
package com.raldevio.android.app.features.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ComposeRecyclerBinding
import app.results.adapters.ItineraryAdapter
import app.results.adapters.OperatorReviewsAdapter
import app.results.adapters.PlaceholderAdapter
import app.tracking2.TrackerDispatcher
import design.composables.ThemedFilledButton
import theme.AppTheme
import com.google.android.material.snackbar.Snackbar
import com.raldevio.android.app.managers.UrlNavigator
import javax.inject.Inject

/**
 * Details of one departure of the results: the itinerary of each leg and the operator reviews,
 * loaded by DepartureDetailsViewModel for the trip named in the arguments.
 */
class DepartureDetailFragment : DepartureDetailFragmentBase<ComposeRecyclerBinding>() {

    @Inject
    lateinit var customTabsManager: UrlNavigator

    @Inject
    lateinit var tracker: TrackerDispatcher

    private val viewModel: DepartureDetailsViewModel by viewModels()

    /** Activity-scoped, so the navigation asked for here is handled by the results flow. */
    private val searchResultsViewModel: SearchResultsViewModel by activityViewModels()

    private val args: FareSelectionFragmentArgs by navArgs()

    /**
     * Kept as a field so the same placeholder is reused in each list rebuilt by showState.
     */
    private val placeholderAdapter = PlaceholderAdapter()

    // The trip to select once loaded; only on first creation, so recreation does not select it again.
    private var pendingTripId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) pendingTripId = args.autoSelectTripId
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ComposeRecyclerBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listView.layoutManager = LinearLayoutManager(requireContext())
        viewModel.detailsLiveData.observe(viewLifecycleOwner) { showState(it) }
        // The bottom button (SelectDeparture's location) selects the departure shown, also while the rest of its details still load.
        binding.composeView.setContent {
            AppTheme {
                ThemedFilledButton(onClick = {
                    val state = viewModel.detailsLiveData.value
                    ((state as? DepartureDetailsViewModel.ViewState.Loaded)?.tripDetails ?: (state as? DepartureDetailsViewModel.ViewState.Loading)?.tripDetails)
                        ?.let { viewModel.onDepartureSelected(it) }
                }, content = ClassFareSelectionComposableSingletons.themedFilledButtonLambda)
            }
        }
        // Loads by trip id, leg index and whether this is the final leg; each navigation event the
        // view model raises goes to the results flow.
        viewModel.loadDeparture(args.tripId, args.legIndex, args.isFinalLeg) {
            searchResultsViewModel.onNavigationEvent(it)
        }
    }

    /**
     * Loading and Loaded both carry trip details and reviews; any other state shows no legs and an
     * empty review list.
     */
    private fun showState(state: DepartureDetailsViewModel.ViewState) {
        val details = when (state) {
            is DepartureDetailsViewModel.ViewState.Loading -> state.tripDetails
            is DepartureDetailsViewModel.ViewState.Loaded -> state.tripDetails
            else -> null
        }
        val reviews = when (state) {
            is DepartureDetailsViewModel.ViewState.Loading -> state.operatorReviewsUIModel
            is DepartureDetailsViewModel.ViewState.Loaded -> state.operatorReviewsUIModel
            else -> emptyList()
        }
        // Shown only while Loading without details; Loading with details shows the legs in their
        // loading form instead of the placeholder.
        placeholderAdapter.setVisible(details == null && state is DepartureDetailsViewModel.ViewState.Loading)
        // One expanded itinerary with a title per leg; a map tap opens a map search for that
        // point's latitude and longitude, joined by a comma.
        val legAdapters = details?.legs.orEmpty().map { leg ->
            ItineraryAdapter(
                leg.itinerary,
                ItineraryAdapter.ExpansionMode.EXPANDED_WITH_TITLE,
                loading = state is DepartureDetailsViewModel.ViewState.Loading,
                expanded = true,
                headerHidden = false,
                mapClickListener = { position, _ -> openUrl(MAPS_URL + "${position.latitude},${position.longitude}") },
                expandToggleListener = viewModel::onDetailsExpanded,
            )
        }
        // Rebuilt on every state, always in the order placeholder, legs, reviews.
        binding.listView.adapter = ConcatAdapter().apply {
            addAdapter(placeholderAdapter)
            legAdapters.forEach { addAdapter(it) }
            addAdapter(OperatorReviewsAdapter(reviews, viewModel::onDetailsExpanded))
        }
        // Cleared right after use, so later Loaded states do not select the trip again.
        if (state is DepartureDetailsViewModel.ViewState.Loaded && pendingTripId != null) {
            viewModel.onDepartureSelected(state.tripDetails, pendingTripId)
            pendingTripId = null
        }
        // An error shows an empty list, because details are null and the placeholder is hidden,
        // with the message in a snackbar.
        if (state is DepartureDetailsViewModel.ViewState.Error) {
            Snackbar.make(binding.root, state.message, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun openUrl(url: String) {
        // Does nothing once the fragment has no context.
        context?.let { customTabsManager.openUrl(it, url) }
    }

    private companion object {
        const val MAPS_URL = "https://www.google.com/maps/search/?api=1&query="
    }
}
