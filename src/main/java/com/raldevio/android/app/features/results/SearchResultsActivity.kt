/*
 * Hosts the search results flow: a navigation graph of per-leg result lists, trip details and
 * class-and-fare screens, plus a second container for the filters screen and a loading overlay.
 * View models drive it through LiveData. Each leg's results state is merged with the active
 * filters to re-render the toolbar, the currency row and the sort and filter buttons, while
 * actionBus and bannerBus deliver navigation and deeplink progress events. A destination listener,
 * attached only between onResume and onPause, switches the toolbar icon, title and current leg as
 * the graph moves. Checkout runs as a separate activity whose result can return the user to the
 * graph's start with refreshed results.
 */
package com.raldevio.android.app.features.results

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.navArgs
import app.analytics.events2.ClickCurrencyPicker
import app.analytics.events2.ClickCurrencyPicker.PickerLocation
import analytics.ClickDialogConfirm
import app.analytics.events2.ClickFilterButton
import app.analytics.events2.ClickFilterButton.FilterLocation
import analytics.ClickSortButton
import app.R
import com.raldevio.android.app.features.checkout.CheckoutActivity
import com.raldevio.android.app.features.results.driver.BusSchedulesResultsDeeplinkDriver
import com.raldevio.android.app.features.results.models.SearchResultsDeeplinkData
import com.raldevio.android.app.managers.CustomTabsManager
import com.raldevio.android.domain.models.BBCurrency
import com.raldevio.android.domain.models.SearchParameters
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.binding.MainCoordinatorBinding
import app.model2.NavigationEvent
import extensions.applySpacing
import extensions.findNavHostFragment
import extensions.makeThemedSnackbar
import extensions.popAll
import extensions.rootContext
import extensions.setToolbarTextAndBack
import app.results.filter.filterDepartures
import livedata.mergeWith
import app.logging.Logger
import pricing.PriceFormatter
import unnamed.SortOrder
import app.snackbar.ThemeColor
import app.core.ToolbarProvider
import app.tracking2.TrackerDispatcher
import views.applyColor
import views.resolveDimension
import views.setShown
import java.util.Currency
import javax.inject.Inject
import common.R as CommonR
import design.R as DesignR

@AndroidEntryPoint
class SearchResultsActivity : ResultsHiltActivity(), ToolbarProvider {

    private val routeViewModel by viewModels<CurrenciesViewModel>()
    private val resultsViewModel by viewModels<SearchResultsViewModel>()
    private val filtersViewModel by viewModels<DateTabsViewModel>()
    private val actionsViewModel by viewModels<ResultsFilterViewModel>()
    private lateinit var navController: NavController
    private val args by navArgs<SearchResultsActivityArgs>()
    /**
     * Set only while routeViewModel holds Data; renderState keeps the currency row hidden until it
     * is true.
     */
    private var hasUserCurrency = false
    /**
     * Toolbar titles per leg, null until that leg's first state arrives; the destination listener
     * then falls back to the loading string.
     */
    private var firstLegTitle: String? = null
    private var secondLegTitle: String? = null

    @Inject
    lateinit var customTabsManager: com.raldevio.android.app.managers.UrlNavigator

    @Inject
    lateinit var tracker: TrackerDispatcher

    @Inject
    lateinit var priceFormatter: application.ApplicationInterface

    @Inject
    lateinit var logger: Logger

    private lateinit var binding: MainCoordinatorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = MainCoordinatorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        navController = findNavHostFragment(R.id.nav_host)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // A restored activity gets its fragments back from the FragmentManager, so an overlay left
        // in fragment_container2 is cleared instead of re-running the intent handling.
        if (savedInstanceState == null) {
            handleIntentExtras()
        } else {
            popAll(supportFragmentManager, R.id.fragment_container2, LoadingOverlayFragment::class)
        }

        // The second argument is true only on first creation; view models from viewModels()
        // survive configuration changes, so the filters' search parameters are also set only once.
        resultsViewModel.actualLoadResults(args.searchParams, savedInstanceState == null)
        if (savedInstanceState == null) filtersViewModel.setSearchParameters(args.searchParams)
        customTabsManager.initialize(this)
        setupToolbar()
        setupSortOptions()
        bindFiltersFabClick()
        observeViewModels()

        // Both containers get the coordinator's insets forwarded to them by applyInsets.
        setupWindowInsets(binding.coordinatorLayout, listOf(R.id.nav_host, R.id.fragment_container2))
    }

    override fun onDestroy() {
        customTabsManager.dispose(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so toolbar and button updates from navigation happen only while
        // the activity is resumed.
        navController.removeOnDestinationChangedListener(navDestinationListener)
    }

    override fun onResume() {
        super.onResume()
        // NavController calls a newly added listener at once for the current destination, which
        // resyncs the toolbar after every resume.
        navController.addOnDestinationChangedListener(navDestinationListener)
    }

    /**
     * Maps each destination to toolbar state and the view model's current leg; any other
     * destination leaves everything unchanged.
     */
    private val navDestinationListener = NavController.OnDestinationChangedListener { _, destination, arguments ->
        when (destination.id) {
            R.id.legResultsDestination -> {
                val legIndex = arguments?.getInt("legIndex") ?: 0
                // Leg 0 shows a close icon and the first title; any later leg shows a back arrow
                // and the second title.
                val title = if (legIndex > 0) {
                    binding.toolbar.setNavigationIcon(CommonR.drawable.ic_arrow_back)
                    secondLegTitle ?: getString(R.string.search_results_loading)
                } else {
                    binding.toolbar.setNavigationIcon(DesignR.drawable.ic_close)
                    firstLegTitle ?: getString(R.string.search_results_loading)
                }

                binding.toolbar.title = title
                binding.extendedFab.setShown(true)
                binding.extendedFab2.setShown(true)

                val newLegIndex = arguments?.getInt("legIndex") ?: 0
                // Switching legs does not trigger the leg observers, so the leg's latest value is
                // read and rendered directly.
                resultsViewModel.changeLeg(newLegIndex, false)

                val state = resultsViewModel.getLiveDataList()[newLegIndex].value
                if (state != null) {
                    renderState(state)
                }
            }

            R.id.tripDetailsDestination -> {
                binding.toolbar.setTitle(R.string.trip_details_title)
                hideResultsContainer()
                if (arguments != null) {
                    val newLegIndex = arguments.getInt("legIndex")
                    // The second flag passed to changeLeg is true here only when leg 0 is shown.
                    resultsViewModel.changeLeg(newLegIndex, newLegIndex == 0)
                }
                binding.toolbar.setNavigationIcon(CommonR.drawable.ic_arrow_back)
                binding.extendedFab.setShown(false)
                binding.extendedFab2.setShown(false)
            }

            R.id.rootDestination -> {
                binding.toolbar.setTitle(R.string.root_destination_title)
                hideResultsContainer()
                if (arguments != null) {
                    val newLegIndex = arguments.getInt("legIndex")
                    resultsViewModel.changeLeg(newLegIndex, false)
                }
                binding.toolbar.setNavigationIcon(CommonR.drawable.ic_arrow_back)
                binding.extendedFab.setShown(false)
                binding.extendedFab2.setShown(false)
            }

            else -> Unit
        }
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, which the
     * Activity Result API requires.
     */
    private val checkoutLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Checkout asks to restart the search with result code 99
        if (it.resultCode == 99) {
            navigateToRootDestination()
        }
    }

    override fun getToolbar(): Toolbar = binding.toolbar

    private fun createIntentFromLiveData(a: SearchResultsViewModel.SearchResultsState, b: Map<ResultsFilterViewModel.FilterType, Boolean>) =
        a to b

    /**
     * A trip id takes precedence: the class-and-fare screen opens as the final leg and any
     * deeplink data is then ignored.
     */
    private fun handleIntentExtras() {
        if (args.tripId != null) {
            navigateToJourney(args.tripId!!, 0, true)
            return
        }
        if (args.deeplinkData != null) {
            resultsViewModel.initDeeplinkDriver(args.deeplinkData!!)
        }
    }

    private fun setupToolbar() {
        setToolbarTextAndBack(binding.toolbar, null)
        binding.linearLayout.setOnClickListener {
            onCurrencyClicked(it)
        }
    }

    private fun onCurrencyClicked(v: View) {
        tracker.dispatchTrack(ClickCurrencyPicker(PickerLocation.RESULTS))
        CurrencyPickerDialogFragment.newInstance().show(supportFragmentManager, "CurrencyPickerDialogFragment")
    }

    private fun observeViewModels() {
        // Data pushes the user currency into the results and the currency row; any other state
        // hides the row through hasUserCurrency.
        routeViewModel.viewState.observe(this) {
            when (it) {
                is CurrenciesViewModel.ViewState.Data -> {
                    resultsViewModel.updateCurrency(it.userCurrency)
                    updateCurrency(it.userCurrency)
                    hasUserCurrency = true
                }

                else -> hasUserCurrency = false
            }
        }

        // Each leg gets its own observer, merged with the shared filter state, so a change to
        // either the leg's results or the filters re-renders when that leg is the current one;
        // legIndex decides which leg title is updated.
        resultsViewModel.getLiveDataList().forEachIndexed { legIndex, searchResultsStateLiveData ->
            searchResultsStateLiveData.mergeWith(actionsViewModel.activeFilters) { a, b ->
                createIntentFromLiveData(a, b)
            }.observe(this) { pair ->
                val state = pair.first
                // Only the leg being shown updates shared widgets and filter counts, but every leg
                // records its own title.
                val filtersState = pair.second
                val isCurrentLeg = legIndex == resultsViewModel.getCurrentLegIndex()

                if (isCurrentLeg) {
                    renderState(state)
                    updateSortFab(state, filtersState)
                    updateFiltersFab(state, filtersState)
                    updateFiltersButton(filtersState)
                }

                when (state) {
                    is SearchResultsViewModel.SearchResultsState.Loading -> {
                        updateFirstOrSecondLegTitle(getString(R.string.search_results_loading), legIndex)
                        if (isCurrentLeg) actionsViewModel.updateFilterCounts(state.departures)
                    }

                    is SearchResultsViewModel.SearchResultsState.Loaded -> {
                        updateFirstOrSecondLegTitle(getString(R.string.search_results_title), legIndex)
                        if (isCurrentLeg) actionsViewModel.updateFilterCounts(state.departures)
                    }

                    is SearchResultsViewModel.SearchResultsState.Error -> {
                        updateFirstOrSecondLegTitle(getString(R.string.search_results_title), legIndex)
                        // An error clears the filter counts because there are no departures to
                        // count.
                        if (isCurrentLeg) actionsViewModel.updateFilterCounts(listOf())
                    }
                }
            }
        }
        resultsViewModel.actionBus.observe(this) {
            handleAction(it)
        }
        resultsViewModel.bannerBus.observe(this) {
            handleDeeplinkAction(it)
        }
    }

    private fun renderState(
        state: SearchResultsViewModel.SearchResultsState,
    ) {
        // The currency row is shown only when a user currency is known, leg 0 is current and the
        // leg results screen is on top; for example, on leg 1 it stays hidden.
        val showResults = hasUserCurrency && resultsViewModel.getCurrentLegIndex() == 0 &&
            navController.currentDestination?.id == R.id.legResultsDestination
        if (showResults) {
            showResultsContainer()
        } else {
            hideResultsContainer()
        }
        // While results load, the currency row stays visible but is disabled and drawn at half
        // opacity.
        when (state) {
            is SearchResultsViewModel.SearchResultsState.Loading -> {
                binding.linearLayout.isClickable = false
                binding.linearLayout.alpha = 0.5f
            }

            else -> {
                binding.linearLayout.isClickable = true
                binding.linearLayout.alpha = 1f
            }
        }
    }

    /**
     * The filters button is hidden on Error and when a Loaded leg has no departures left after
     * filterDepartures; otherwise, including Loading, it shows only on the leg results screen.
     */
    private fun updateFiltersFab(
        state: SearchResultsViewModel.SearchResultsState,
        filtersState: Map<ResultsFilterViewModel.FilterType, Boolean>,
    ) {
        if (state is SearchResultsViewModel.SearchResultsState.Error) {
            binding.extendedFab2.setShown(false)
        } else {
            val noResults =
                state is SearchResultsViewModel.SearchResultsState.Loaded &&
                    state.departures.filterDepartures(filtersState).isEmpty()
            if (noResults) {
                binding.extendedFab2.setShown(false)
            } else {
                binding.extendedFab2.setShown(navController.currentDestination?.id == R.id.legResultsDestination)
                binding.extendedFab2.setIconResource(DesignR.drawable.ic_filter)
            }
        }
    }

    /**
     * Follows the same hiding rules as the filters button and also closes the sort menu; when
     * shown, its label is the current sort's label, and if neither Loaded nor Loading carries a
     * sort, the button is left as it was.
     */
    private fun updateSortFab(
        state: SearchResultsViewModel.SearchResultsState,
        filtersState: Map<ResultsFilterViewModel.FilterType, Boolean>,
    ) {
        if (state is SearchResultsViewModel.SearchResultsState.Error) {
            binding.extendedFab.setShown(false)
            setSortOptionsVisible(false)
        } else {
            val noResults = state is SearchResultsViewModel.SearchResultsState.Loaded &&
                state.departures.filterDepartures(filtersState).isEmpty()
            if (noResults) {
                binding.extendedFab.setShown(false)
                setSortOptionsVisible(false)
            } else {
                ((state as? SearchResultsViewModel.SearchResultsState.Loaded)?.currentSort
                    ?: (state as? SearchResultsViewModel.SearchResultsState.Loading)?.currentSort)?.let {
                    binding.extendedFab.setShown(navController.currentDestination?.id == R.id.legResultsDestination)
                    binding.extendedFab.text = getString(it.option.labelResId)
                    binding.extendedFab.setIconResource(DesignR.drawable.ic_sort)
                }
            }
        }
    }

    private fun handleAction(action: NavigationEvent) {
        when (action) {
            is NavigationEvent.NavigateToCheckout -> openCheckout(action.searchParameters)
            is NavigationEvent.ShowDepartureDetails -> navigateToTripDetails(
                action.tripId,
                action.leg,
                action.isFinalLeg,
                action.autoSelectTripId,
            )
            is NavigationEvent.ShowExpiredResultsWarning -> showConfirmDialog()
            is NavigationEvent.ShowClassAndFares -> navigateToJourney(
                action.tripId,
                action.legIndex,
                action.isFinalLeg,
                action.autoSelectTripId,
            )
            is NavigationEvent.ShowFilters -> showFiltersFragment(action.buttonSource)
            is NavigationEvent.ShowLegResults -> {
                logger.debug("SearchResultsActivity", "pollLegResults called from SearchResultsActivity")
                // Polling for the next leg starts before navigating, so that leg's LiveData is
                // already being filled when its screen appears.
                resultsViewModel.pollLegResults(action.pollNextLegUrl, action.legIndex)
                navigateToLegResults(action.legIndex)
            }
            is NavigationEvent.ShowExternalLink -> openUrl(action.url)
        }
    }

    /**
     * Started covers the screen with the loading overlay; Success removes it; Error removes it and
     * shows a snackbar.
     */
    private fun handleDeeplinkAction(action: BusSchedulesResultsDeeplinkDriver.DriverState) {
        when (action) {
            BusSchedulesResultsDeeplinkDriver.DriverState.Started -> showOverlayFragment()

            BusSchedulesResultsDeeplinkDriver.DriverState.Success -> {
                resetFragmentsAndShowError(false)
            }

            BusSchedulesResultsDeeplinkDriver.DriverState.Error -> {
                resetFragmentsAndShowError(true)
            }
        }
    }

    /**
     * Each sort order is bound to both its small button and its text label, so a tap on either
     * selects it.
     */
    private fun setupSortOptions() {
        setSortOptionsVisible(show = false)
        binding.extendedFab.applySpacing(resolveDimension(DesignR.dimen.fab_spacing))
        binding.extendedFab.setOnClickListener {
            toggleSortOptions(binding, it)
        }
        val color = ThemeColor.ON_SURFACE.resolveColor(binding.rootContext())
        bindSortOption(binding.fab2, SortOrder.EARLIEST)
        bindSortOption(binding.textView3, SortOrder.EARLIEST)
        binding.textView3.applyColor(color)
        bindSortOption(binding.fab4, SortOrder.LATEST)
        bindSortOption(binding.textView6, SortOrder.LATEST)
        binding.textView6.applyColor(color)
        bindSortOption(binding.fab3, SortOrder.FASTEST)
        bindSortOption(binding.textView4, SortOrder.FASTEST)
        binding.textView4.applyColor(color)
        bindSortOption(binding.fab, SortOrder.CHEAPEST)
        bindSortOption(binding.textView, SortOrder.CHEAPEST)
        binding.textView.applyColor(color)
    }

    private fun toggleSortOptions(binding: MainCoordinatorBinding, view: View) {
        // fab4's visibility stands for the whole menu's state, so each tap flips it; every toggle
        // is tracked.
        val visible = binding.fab4.isVisible.not()
        setSortOptionsVisible(visible)
        tracker.dispatchTrack(ClickSortButton)
    }

    private fun bindSortOption(view: View, sortOption: SortOrder) {
        view.setOnClickListener {
            onSortOptionClicked(sortOption, it)
        }
    }

    /**
     * Choosing an option closes the menu before the view model re-sorts.
     */
    private fun onSortOptionClicked(value: SortOrder, view: View) {
        setSortOptionsVisible(false)
        resultsViewModel.sortResults(value)
    }

    /**
     * Opening the menu hides the filters button, and closing it shows that button again.
     */
    private fun setSortOptionsVisible(show: Boolean) {
        binding.textView3.setShown(show)
        binding.textView6.setShown(show)
        binding.textView4.setShown(show)
        binding.textView.setShown(show)
        if (show) {
            binding.extendedFab2.hide()
            binding.fab2.show()
            binding.fab4.show()
            binding.fab3.show()
            binding.fab.show()
        } else {
            binding.extendedFab2.show()
            binding.fab2.hide()
            binding.fab4.hide()
            binding.fab3.hide()
            binding.fab.hide()
        }
    }

    private fun navigateToTripDetails(
        tripId: String,
        leg: Int,
        finalLeg: Boolean,
        autoSelectTripId: String?,
    ) {
        setSortOptionsVisible(false)
        // The sort menu is closed before navigating so it does not stay open over the next screen.
        safeNavigate(
            navController,
            ToDepartureDetailsDirections.create(tripId, leg, finalLeg, autoSelectTripId),
            R.id.tripDetailsDestination,
        )
    }

    private fun hideResultsContainer() {
        binding.linearLayout.isVisible = false
    }

    private fun showResultsContainer() {
        binding.linearLayout.isVisible = true
    }

    private fun showOverlayFragment() {
        var transaction = supportFragmentManager.beginTransaction()
        transaction = transaction.replace(R.id.fragment_container2, LoadingOverlayFragment())
        transaction.commit()
        // The maximum z value draws the overlay above every sibling in the coordinator.
        binding.fragmentContainer2.z = Float.MAX_VALUE
        binding.fragmentContainer2.isClickable = false
    }

    private fun resetFragmentsAndShowError(showError: Boolean) {
        popAll(supportFragmentManager, R.id.fragment_container2, LoadingOverlayFragment::class)
        if (showError) {
            binding.root.makeThemedSnackbar(getString(R.string.deeplink_results_error))
        }
    }

    private fun navigateToJourney(journeyId: String, nextLeg: Int, finalLeg: Boolean, autoSelectTripId: String? = null) {
        setSortOptionsVisible(false)
        safeNavigate(
            navController,
            ToClassFareSelectionDirections.create(journeyId, nextLeg, finalLeg, autoSelectTripId),
            R.id.legResultsDestination,
        )
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch, so its only exit is the
     * button that returns to the root.
     */
    private fun showConfirmDialog() {
        setSortOptionsVisible(false)
        binding.extendedFab2.setShown(false)
        binding.extendedFab.setShown(false)
        val dialog = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
            .setTitle(getString(R.string.results_dialog_title))
            .setMessage(getString(R.string.results_dialog_message))
            .setPositiveButton(getString(R.string.results_dialog_button)) { dialog, _ ->
                tracker.dispatchTrack(ClickDialogConfirm)
                dialog.dismiss()
                navigateToRootDestination()
            }
            .setCancelable(false)
            .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Pops every entry above the graph's start destination, then asks the view model to refresh,
     * the same path checkout's restart result uses.
     */
    private fun navigateToRootDestination() {
        while (navController.previousBackStackEntry != null) {
            navController.popBackStack()
        }
        resultsViewModel.refreshResults(true)
    }

    private fun openCheckout(searchParameters: SearchParameters) {
        val intent = CheckoutActivity.createIntent(this, searchParameters)
        checkoutLauncher.launch(intent)
    }

    private fun openUrl(url: String) {
        customTabsManager.openUrl(this, url)
    }

    private fun showFiltersFragment(buttonSource: FilterLocation) {
        tracker.dispatchTrack(ClickFilterButton(buttonSource))

        // The fragment is told which control opened it (FAB or the other button) and which
        // container it lives in.
        val ft = supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container2,
            ResultsFiltersFragment.newInstance(
                if (buttonSource == FilterLocation.FAB) R.id.filterFabSource else R.id.filterButtonSource,
                R.id.fragment_container2,
            ),
        )
        // The back stack name must match the one handleOnBackPressed pops by.
        ft.addToBackStack("ResultsFiltersFragment")
        ft.commit()
    }

    private fun bindFiltersFabClick() {
        binding.extendedFab2.setOnClickListener {
            onFiltersFabClicked(it)
        }
    }

    /**
     * The click goes through the view model rather than opening the filters screen here.
     */
    private fun onFiltersFabClicked(it: View) {
        resultsViewModel.openFilters(FilterLocation.FAB)
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the filters entry itself is
            // popped; if it was open, that is all back does.
            if (supportFragmentManager.popBackStackImmediate("ResultsFiltersFragment", 1)) return
            if (binding.fab2.isVisible) {
                setSortOptionsVisible(show = false)
                return
            }
            // Disabling this callback lets the dispatcher pass back to the next handler or the
            // default finish, and re-enabling it keeps later presses handled here.
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }

    /**
     * Index 0 stores the first title and any other index the second; the toolbar changes only if
     * the leg results screen currently shows that leg. For example, leg 1 finishing while leg 0 is
     * shown updates secondLegTitle but leaves the toolbar alone.
     */
    private fun updateFirstOrSecondLegTitle(legTitle: String, legIndex: Int) {
        when (legIndex) {
            0 -> firstLegTitle = legTitle

            else -> secondLegTitle = legTitle
        }
        when (navController.currentDestination?.id) {
            R.id.legResultsDestination -> {
                val currentLegIndex = navController.currentBackStackEntry?.arguments?.getInt("legIndex") ?: 0
                binding.toolbar.title = if (currentLegIndex == 0) {
                    firstLegTitle
                } else {
                    secondLegTitle
                }
            }
        }
    }

    private fun navigateToLegResults(nextLeg: Int) {
        // The "legIndex" key is the same one the destination listener and the title code read
        // back.
        val arguments = bundleOf("legIndex" to nextLeg)
        navController.navigate(R.id.legResultsAction, arguments)
    }

    private fun updateCurrency(userCurrency: BBCurrency) {
        // Currency.getInstance expects an ISO 4217 code and throws IllegalArgumentException for an
        // unknown one; the symbol follows the default locale.
        binding.textViewSecondary.text = Currency.getInstance(userCurrency.code).symbol
        binding.textView5.text = userCurrency.flag
    }

    private fun updateFiltersButton(filtersStates: Map<ResultsFilterViewModel.FilterType, Boolean>) {
        // Counts filters changed from their defaults: class-name filters that are off, and
        // vehicle-type filters whose value differs from VehicleTypeFilters.getVehicleTypeFlags().
        // For example, one class turned off plus one changed vehicle type gives "Filters (2)" in
        // the primary color.
        val count = if (filtersStates.isEmpty()) {
            0
        } else {
            val filtersCount = filtersStates.entries.count {
                if (it.key is ResultsFilterViewModel.FilterType.ClassName) {
                    it.value as Boolean != true
                } else {
                    VehicleTypeFilters.getVehicleTypeFlags()[it.key] != it.value
                }
            }
            filtersCount
        }

        binding.extendedFab2.run {
            // The background is tinted with the surface color in both cases; only the text and
            // icon colors mark active filters.
            val backgroundDrawable = DrawableCompat.wrap(background)
            DrawableCompat.setTint(backgroundDrawable, ThemeColor.SURFACE.resolveColor(context))
            if (count == 0) {
                text = getString(R.string.filters)
                setTextColor(ThemeColor.ON_SURFACE.resolveColor(context))
                setIconTintResource(DesignR.color.on_surface)
            } else {
                text = "${getString(R.string.filters)} ($count)"
                setTextColor(ThemeColor.PRIMARY.resolveColor(this@SearchResultsActivity))
                setIconTintResource(DesignR.color.primary)
            }
        }
    }

    private fun setupWindowInsets(v: ViewGroup, viewIds: List<Int>) {
        // The same insets are forwarded unchanged to each listed child and returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(v) { view, windowInsets ->
            return@setOnApplyWindowInsetsListener applyInsets(viewIds, view, windowInsets)
        }
        ViewCompat.requestApplyInsets(v)
        // Registered recursively, so views of child fragments also request insets again once they
        // are attached.
        if (v.context is FragmentActivity) {
            (v.context as FragmentActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(
                FragmentInsetsCallback(),
                true,
            )
        }
    }

    private fun applyInsets(viewIds: List<Int>, vg: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        viewIds.forEach {
            // An id that is not found in the hierarchy is skipped.
            vg.findViewById<ViewGroup>(it)?.let { v -> ViewCompat.dispatchApplyWindowInsets(v, insets) }
        }
        return insets
    }

    companion object {
        /**
         * The extra keys must match the argument names that navArgs reads into
         * SearchResultsActivityArgs.
         */
        fun createIntent(context: Context, searchParameters: SearchParameters): Intent {
            val intent = Intent(context, SearchResultsActivity::class.java)
            intent.putExtra("searchParams", searchParameters)
            return intent
        }

        /**
         * Adds deeplinkData, which handleIntentExtras hands to the view model's deeplink driver
         * when no trip id is present.
         */
        fun createDeeplinkIntent(
            context: Context,
            searchParameters: SearchParameters,
            deeplinkData: SearchResultsDeeplinkData,
        ): Intent {
            val intent = Intent(context, SearchResultsActivity::class.java)
            intent.putExtra("searchParams", searchParameters)
            intent.putExtra("deeplinkData", deeplinkData)
            return intent
        }
    }
}
