/*
 * Renders one leg's search results in a RecyclerView whose ConcatAdapter stacks a trip header, top
 * banners, a shimmer placeholder, a status row and the departure cards. A merged LiveData of the
 * leg's results state and the active filter map drives the screen. Each emission filters
 * departures off the main thread, submits them, refreshes the banners and header, and sets the
 * status row from the list's commit callback. Fragment fields keep the previous filter map, which
 * tells filter toggles apart from new results, and a scroll-to-top observer that is registered
 * only while the user picked the sort. Compose date tabs above the list change the departure date.
 */
package com.raldevio.android.app.features.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.results.adapters.PlaceholderAdapter
import app.results.adapters.ResultsErrorsAdapter
import app.results.adapters.ResultsHeaderAdapter
import app.results.adapters.SearchResultsAdapter
import app.results.adapters.TopBannersAdapter
import app.analytics.events2.ClickFilterButton
import app.analytics.events2.ClickDepartureCard as DepartureCardClicked
import com.raldevio.android.core.logging.logError
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ComposeRecyclerBinding
import app.logtags.DateTabsView
import app.decoration.SectionSpacingDecoration
import design.R
import app.device.CoroutineDispatcherProvider
import app.ui.extensions.addBottomPaddingInset
import extensions.runOnActiveContext
import app.results.filter.filterDepartures
import app.model2.AnnotationStyles
import javax.inject.Inject
import livedata.mergeWith
import app.logging.Logger
import app.model2.BannerFilter
import app.model2.BannerType
import app.model2.BannerModel
import app.model2.NavigationEvent
import app.model2.ResultsHeaderUIModel
import app.model2.SelectedOutboundTripUIModel
import app.scroll.ScrollToTopObserver
import app.tracking2.TrackerDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class SearchResultsFragment : SearchResultsHiltFragment<ComposeRecyclerBinding>() {
    /**
     * The three view models are activity-scoped, so their state is shared with other fragments
     * hosted by the same activity.
     */
    private val viewModel: SearchResultsViewModel by activityViewModels()
    private val dateTabsViewModel: DateTabsViewModel by activityViewModels()
    private val filtersViewModel: ResultsFilterViewModel by activityViewModels()
    /**
     * args.legIndex picks which entry of the view model's LiveData list this fragment shows.
     */
    private val args: SearchResultsFragmentArgs by navArgs()

    @Inject
    lateinit var tracker: TrackerDispatcher

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var coroutineDispatcherProvider: CoroutineDispatcherProvider

    private val resultsAdapter by lazy { SearchResultsAdapter() }
    /**
     * The banner callbacks open external links through a navigation event, react to filter
     * banners, dismiss a banner by id, and finish the activity only while the context is active.
     */
    private val topBannersAdapter by lazy {
        TopBannersAdapter(
            emptyList(),
            { viewModel.onNavigationEvent(NavigationEvent.ShowExternalLink(it)) },
            {
                // BannerFilter values other than these two do nothing.
                if (it == BannerFilter.FILTER_UNAVAILABLE) {
                    filtersViewModel.toggleHideUnavailable()
                } else if (it == BannerFilter.FILTER_BY_CLASS) {
                    viewModel.openFilters(ClickFilterButton.FilterLocation.CLASS_FILTER_BANNER)
                }
            },
            { bannerId -> viewModel.dismissBanner(bannerId) },
            { runOnActiveContext { requireActivity().finish() } },
        )
    }
    private val headerAdapter by lazy { ResultsHeaderAdapter(null, null) }
    private val shimmerState by lazy { PlaceholderAdapter() }
    /**
     * The status row's "edit search" action finishes the activity, which leaves this screen; its
     * other actions reopen filters or refetch results.
     */
    private val statusController by lazy {
        ResultsErrorsAdapter(
            onEditSearch = { runOnActiveContext { requireActivity().finish() } },
            onEditFilters = { viewModel.openFilters(ClickFilterButton.FilterLocation.NO_RESULTS_BUTTON) },
            onRetry = { viewModel.refreshResults() },
        )
    }
    /**
     * Adapter order is display order, so header rows always sit above banners, then shimmer, then
     * the status row, then the departure cards.
     */
    private val concatAdapter by lazy {
        ConcatAdapter().apply {
            addAdapter(headerAdapter)
            addAdapter(topBannersAdapter)
            addAdapter(shimmerState)
            addAdapter(statusController)
            addAdapter(resultsAdapter)
        }
    }

    /**
     * Non-null only while registered on resultsAdapter; it wraps the current listView, so it has
     * to be dropped when the view is destroyed.
     */
    private var scrollObserver: ScrollToTopObserver? = null
    /**
     * Stays null until the first emission, so the first emission never counts as a filter change.
     */
    private var filtersStates: Map<ResultsFilterViewModel.FilterType, Boolean>? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = ComposeRecyclerBinding.inflate(inflater, container, false)

    /**
     * The RecyclerView is set up before observation starts, so the first emission already has its
     * adapters attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupDateTabs()
        observeResultsAndFilters()
        viewModel.trackDeeplinkSearch()
    }

    override fun onDestroyView() {
        // resultsAdapter is a fragment-level lazy value that outlives the view, so the observer
        // holding the old listView is detached here.
        scrollObserver?.let { resultsAdapter.unregisterAdapterDataObserver(it) }
        scrollObserver = null
        super.onDestroyView()
    }

    private fun setupDateTabs() {
        binding.composeView.setContent {
            // A tab click sends the same date to both view models, then scrolls the list back to
            // its first row.
            DateTabsView(dateTabsViewModel.dateTabs) { clickedDateTab ->
                viewModel.changeDepartureDate(clickedDateTab.zonedDateTime)
                dateTabsViewModel.setDepartureDate(clickedDateTab.zonedDateTime)
                binding.listView.smoothScrollToPosition(0)
            }
        }
    }

    private fun observeResultsAndFilters() {
        // Observe search results and filter changes.
        mergeWith(
            viewModel.getLiveDataList()[args.legIndex],
            filtersViewModel.activeFilters,
        ) { state, filters ->
            state to filters
        }.observe(viewLifecycleOwner) { stateWithFilters ->
            lifecycle.coroutineScope.launch {
                // The destructured filtersStates shadows the field, hence the
                // this@SearchResultsFragment qualifiers below.
                val (result, filtersStates) = stateWithFilters
                // For example, if the field holds {HideUnavailable=false} and the new map has
                // HideUnavailable=true, this is true; on the first emission the field is null, so
                // it is false.
                val filtersChanged = this@SearchResultsFragment.filtersStates != null &&
                    filtersStates != this@SearchResultsFragment.filtersStates
                this@SearchResultsFragment.filtersStates = filtersStates
                // A missing HideUnavailable entry counts as not hiding unavailable departures.
                val showUnavailable = filtersStates[ResultsFilterViewModel.FilterType.HideUnavailable] ?: false
                when (result) {
                    is SearchResultsViewModel.SearchResultsState.Loading -> {
                        // The shimmer shows only while nothing has loaded yet; partial results
                        // during loading replace it with the list.
                        setShimmerVisible(result.departures.isEmpty())
                        updateTripHeader(result.resultsHeaderUIModel, result.selectedOutboundTripUIModel)
                        // Filtering runs on the default dispatcher, then resumes in the lifecycle
                        // scope to touch adapters.
                        val departures = withContext(coroutineDispatcherProvider.default) {
                            result.departures.filterDepartures(filtersStates)
                        }
                        // Scroll-to-top applies only to a user-chosen sort that was not caused by
                        // a filter toggle, so toggling filters keeps the scroll position.
                        submitDepartures(
                            departures,
                            result.currentSort.isSelectedByUser && !filtersChanged,
                            this@SearchResultsFragment::onLoadingResultsUpdatedCallback,
                        )
                        // With no departures left after filtering, all banners are cleared.
                        if (departures.isEmpty()) {
                            topBannersAdapter.setBanners(emptyList(), showUnavailable)
                        } else {
                            topBannersAdapter.setBanners(result.bannersToShow, showUnavailable)
                        }
                    }

                    is SearchResultsViewModel.SearchResultsState.Loaded -> {
                        updateTripHeader(result.resultsHeaderUIModel, result.selectedOutboundTripUIModel)
                        val departures = withContext(coroutineDispatcherProvider.default) {
                            result.departures.filterDepartures(filtersStates)
                        }
                        // Unlike Loading, this callback hides the shimmer and chooses between the
                        // empty states and the list once the adapter commits.
                        submitDepartures(
                            departures,
                            result.currentSort.isSelectedByUser && !filtersChanged,
                            onResultsUpdatedCallback(departures, filtersStates),
                        )
                        if (departures.isEmpty()) {
                            topBannersAdapter.setBanners(emptyList(), showUnavailable)
                        } else {
                            topBannersAdapter.setBanners(result.bannersToShow, showUnavailable)
                        }
                        // Tracking is skipped for re-emissions caused only by filter changes, so
                        // toggling filters does not record another results view.
                        if (!filtersChanged) {
                            viewModel.trackResultsViewed()
                            // Only FullBannerUIModel banners of type FILTER_BY_CLASS count; other
                            // banner models never match.
                            val hasClassFilterBanner = result.bannersToShow.any {
                                (it as? BannerModel.FullBannerUIModel)?.bannerType == BannerType.FILTER_BY_CLASS
                            }
                            if (hasClassFilterBanner) {
                                viewModel.trackClassFilterBannerViewed()
                            }
                        }
                    }

                    is SearchResultsViewModel.SearchResultsState.Error -> {
                        // An error leaves the departures and banners as they were and only hides
                        // the shimmer and shows the network-error row.
                        updateTripHeader(result.resultsHeaderUIModel, result.selectedOutboundTripUIModel)
                        showError(result.errorMessage)
                    }
                }
            }
        }
    }

    private fun updateTripHeader(headerUIModel: ResultsHeaderUIModel, selected: SelectedOutboundTripUIModel?) {
        // The header adapter takes the header model and the optional selected outbound trip as one
        // pair.
        headerAdapter.setItem(headerUIModel to selected)
    }

    /**
     * Registers the scroll observer at most once and removes it when scrolling is not wanted, then
     * maps rows to cards and runs onResultsUpdated from submitList's completion callback.
     */
    private fun submitDepartures(departures: List<AnnotationStyles>, shouldScrollToTop: Boolean, onResultsUpdated: (() -> Unit)?) {
        if (shouldScrollToTop) {
            if (scrollObserver == null) {
                scrollObserver = ScrollToTopObserver(binding.listView).apply { resultsAdapter.registerAdapterDataObserver(this) }
            }
        } else {
            scrollObserver?.let {
                resultsAdapter.unregisterAdapterDataObserver(it)
                scrollObserver = null
            }
        }
        resultsAdapter.submitList(departures.map { it.toDeparture() }) { onResultsUpdated?.invoke() }
    }

    // Runs once the adapter has applied the filtered departures of a loaded search.
    private fun onResultsUpdatedCallback(
        departures: List<AnnotationStyles>,
        filtersStates: Map<ResultsFilterViewModel.FilterType, Boolean>,
    ): () -> Unit = {
        lifecycle.coroutineScope.launch {
            // Both guards must pass; with an active context but no binding, an exception object is
            // logged instead of updating the UI.
            runOnActiveContext {
                runWithActiveBinding {
                    hideLoading()
                    if (departures.isEmpty()) {
                        // An empty list with a filter map that differs from
                        // VehicleTypeFilters.getVehicleTypeFlags() shows the "empty after filters"
                        // row; a map equal to it shows the plain empty row.
                        if (filtersStates != VehicleTypeFilters.getVehicleTypeFlags()) {
                            showFilteredEmptyResults()
                        } else {
                            showEmptyResults()
                        }
                    } else {
                        showDepartureList()
                    }
                } ?: NonActiveBindingWithActiveContextException.let {
                    logger.logError("SearchResultsFragment", it, it.message!!)
                }
            }
        }
    }

    /**
     * During loading the commit only clears the status row; empty states are decided once results
     * are Loaded.
     */
    private fun onLoadingResultsUpdatedCallback() {
        showDepartureList()
    }

    /**
     * Without an active binding the shimmer stays as it is, and the failure is logged.
     */
    private fun hideLoading() {
        runWithActiveBinding {
            shimmerState.setVisible(false)
        } ?: NonActiveBindingOnHideLoadingException.let {
            logger.logError("SearchResultsFragment", it, it.message!!)
        }
    }

    private fun showDepartureList() {
        runWithActiveBinding {
            statusController.setItem(ResultsErrorsAdapter.ErrorState.NoError)
        } ?: NonActiveBindingOnShowDepartureListException.let {
            logger.logError("SearchResultsFragment", it, it.message!!)
        }
    }

    /**
     * Same status as showDepartureList, but set without checking for an active binding.
     */
    private fun showLoadingState() {
        statusController.setItem(ResultsErrorsAdapter.ErrorState.NoError)
    }

    private fun showEmptyResults() {
        statusController.setItem(ResultsErrorsAdapter.ErrorState.EmptyResults)
    }

    private fun showFilteredEmptyResults() {
        statusController.setItem(ResultsErrorsAdapter.ErrorState.EmptyResultsAfterFilters)
    }

    /**
     * The shimmer is hidden first so the error row is not shown under a loading placeholder.
     */
    private fun showError(errorMessage: String) {
        hideLoading()
        statusController.setItem(ResultsErrorsAdapter.ErrorState.NetworkError(errorMessage))
    }

    /**
     * The status row is reset before the shimmer changes, so a previous error or empty state does
     * not stay visible during loading.
     */
    private fun setShimmerVisible(visible: Boolean) {
        showLoadingState()
        shimmerState.setVisible(visible)
    }

    private fun setupRecyclerView() {
        binding.listView.apply {
            layoutManager = LinearLayoutManager(context)
            // Spacing between sections comes from a design dimension.
            addItemDecoration(SectionSpacingDecoration(resources.getDimensionPixelSize(R.dimen.results_list_spacing)))
            adapter = concatAdapter
            // Bottom padding from a design dimension is added along with the bottom inset, so the
            // last card can scroll clear of the bottom edge.
            addBottomPaddingInset(resources.getDimensionPixelSize(R.dimen.results_list_bottom_padding))
        }
        // A card tap is tracked first, then the trip is selected by the card's id.
        resultsAdapter.clickListener = { departureCardUIModel ->
            tracker.track(DepartureCardClicked)
            viewModel.selectOutboundTrip(departureCardUIModel.id)
        }
    }
}

/** The adapter's card model of a results departure: sold out without tickets, unavailable without enough seats for the passengers. */
private fun AnnotationStyles.toDeparture() = departures.Departure(
    id, originSchedule.formattedTime.orEmpty(), destinationSchedule.formattedTime.orEmpty(), dayStringRes, formattedDuration,
    operatorsInformation.map { it.name }, remainingOperators, vehicleTypes, formattedTransfers, emptyList(), departureAnnotations,
    formattedPromoPrice ?: formattedPrice, numberOfTickets > 0, !isTravelQuantityAllowed, isBookOnExternal,
    fareDecorationLabel?.let { departures.Departure.Decoration(it.label, it.text) },
)
