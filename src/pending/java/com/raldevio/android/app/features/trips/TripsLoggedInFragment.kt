/*
 * Shows one list of the user's trips, past or upcoming depending on the isPast navigation
 * argument, inside a swipe-to-refresh RecyclerView. Trip state comes from a TripsViewModel shared
 * with the activity. Each loaded state goes through renderTrips, which fills the purchases
 * adapter, switches between the list and the empty layout, and adds or clears the toolbar menu. On
 * the upcoming list, a notifications banner adapter is inserted at the top of a ConcatAdapter when
 * the banner view model first reports visibility, and the banner-shown event is tracked at most
 * once. The permission launcher is registered in onCreate, and the RecyclerView's adapter is
 * detached in onDestroyView.
 */
package com.raldevio.android.app.features.trips

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import adapters.NotificationsBannerAdapter
import adapters.PurchasesAdapter

import app.tracking2.Tracker

import com.raldevio.android.api.network.models.enums.CancellationState
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.trips.TripsViewModel.TripsEvent
import com.raldevio.android.app.features.trips.TripsViewModel.TripsState.LoadedTripsState
import com.raldevio.android.app.managers.notifications.NotificationsBannerViewModel

import base.BaseBindingFragment
import common.TripsArgs

import databinding.FragmentTripsLoggedInBinding

import decorations.SpacingItemDecoration

import app.ui.components.Dimens

import extensions.findActivity
import extensions.findNavControllerOrNull
import extensions.runOnActiveContext
import extensions.setupToolbar
import extensions.showSnackbar

import javax.inject.Inject

import notificationstracking.EnableNotificationsClickedEvent
import notificationstracking.NotificationsBannerDismissedEvent
import notificationstracking.NotificationsBannerShownEvent
import notificationstracking.NotificationsSource

import permissions.NotificationsPermissionRequest

import resources.Ids
import resources.Menus
import app.resources.Strings

import tripstracking.PastTripsViewedEvent
import tripstracking.SettingsClickedEvent
import tripstracking.TripClickedEvent
import tripstracking.UpcomingTripsViewedEvent

import views.setViewVisible

class TripsLoggedInFragment :
    BaseBindingFragment<FragmentTripsLoggedInBinding>() {

    /**
     * Read in onCreate when the permission request is registered, so it must be injected by then.
     */
    @Inject
    lateinit var tracker: Tracker

    /**
     * Scoped to the activity, so trip state outlives this fragment's view and is shared with the
     * activity's other fragments.
     */
    private val viewModel: TripsViewModel by activityViewModels()

    private val notificationsViewModel: NotificationsBannerViewModel by activityViewModels()

    /**
     * Despite its name, this adapter holds the trip purchases. It is lazy, so one instance serves
     * every view this fragment creates.
     */
    private val bannerAdapter: PurchasesAdapter by lazy { PurchasesAdapter() }

    /**
     * Combines the optional notifications banner at index 0 with the purchases adapter below it.
     */
    private val tripsAdapter: ConcatAdapter by lazy { ConcatAdapter() }

    private val args: TripsArgs by navArgs()

    /**
     * Stays null until the first banner visibility value arrives on the upcoming list. After that,
     * the existing adapter is updated instead of a new one being added.
     */
    private var notificationsAdapter: NotificationsBannerAdapter? = null

    /**
     * Set once the shown event is sent and never reset, so the event fires at most once per
     * fragment instance.
     */
    private var hasTrackedBannerShown = false

    /**
     * Assigned in onCreate, so enableNotifications must not be called before that.
     */
    private lateinit var requestNotificationsPermission: ActivityResultLauncher<String>

    private fun toolbarTitle(): String {
        return if (args.isPast) {
            getString(Strings.pastTripsTitle)
        } else {
            getString(Strings.upcomingTripsTitle)
        }
    }

    /**
     * The click is always tracked. The permission request is launched only on API 33 (TIRAMISU)
     * and above, where POST_NOTIFICATIONS is a runtime permission; on older versions this call
     * only records the event.
     */
    private fun enableNotifications() {
        tracker.track(EnableNotificationsClickedEvent(NotificationsSource.TRIPS_TAB))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationsPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun onNotificationBannerDismissed() {
        tracker.track(NotificationsBannerDismissedEvent(NotificationsSource.TRIPS_TAB))
        notificationsViewModel.dismissBanner()
    }

    /**
     * renderTrips calls this on every empty result, so each call replaces the click listeners
     * instead of adding more. The no-trips button navigates through the activity's main nav host;
     * if the activity is not a MainActivity or no controller is found, the tap does nothing.
     */
    private fun showNoTrips() {
        with(requireBinding().noTripsLayout) {
            setViewVisible(noTripsTitleTv, true)
            noTripsButton.setOnClickListener {
                val activity = findActivity(this@TripsLoggedInFragment) as? MainActivity
                activity?.let {
                    findNavControllerOrNull(it, Ids.mainNavHost)
                        ?.navigate(Ids.noTripsDestination)
                }
            }
            reloadBtn.setOnClickListener {
                viewModel.reloadTrips()
                // The refresh indicator is turned on in a posted runnable. renderTrips later sets
                // it back from state.isLoading.
                requireBinding().swipeRefresh
                    .post { requireBinding().swipeRefresh.isRefreshing = true }
            }
        }
    }

    private fun observeViewModel() {
        // Only the loaded state is rendered; any other state leaves the current UI unchanged.
        viewModel.stateView.observe(viewLifecycleOwner) { state ->
            if (state is LoadedTripsState) {
                renderTrips(state)
            }
        }

        viewModel.events.observe(viewLifecycleOwner) { action ->
            when (action) {

                is TripsEvent.ShowError -> {
                    requireBinding().userTripsRv.showSnackbar(action.message)
                }

                is TripsEvent.NavigateToTripDetails -> {
                    navigateSafely(
                        TripsLoggedInFragmentDirections.toTripDetails(
                            purchaseId = action.purchaseId
                        ), Ids.tripsDestination
                    )
                }

            }
        }

        // New purchases are marked seen as soon as the flag turns true while this view is
        // observing.
        viewModel.newTripsState.observe(viewLifecycleOwner) { hasNewTrips ->
            if (hasNewTrips) {
                viewModel.markNewPurchasesSeen()
            }
        }

        // The notifications banner only appears on the upcoming trips list, above the trips.
        if (!args.isPast) {
            // The first value creates the banner adapter and inserts it at index 0; later values
            // only toggle its visibility. Every value then retries the shown tracking.
            notificationsViewModel.bannerVisible.observe(viewLifecycleOwner) { visible ->
                if (notificationsAdapter == null) {
                    val adapter = NotificationsBannerAdapter(
                        isVisible = visible,
                        enableRef = ::enableNotifications,
                        dismissRef = ::onNotificationBannerDismissed
                    )
                    tripsAdapter.addAdapter(0, adapter)
                    notificationsAdapter = adapter
                } else {
                    notificationsAdapter?.setBannerVisible(visible)
                }
                trackBannerShown()
            }
        }
    }

    private fun setupRecyclerView() {
        val recycler = requireBinding().userTripsRv
        recycler.layoutManager =
            LinearLayoutManager(recycler.context)

        recycler.addItemDecoration(
            SpacingItemDecoration(
                recycler.resources.getDimensionPixelSize(
                    Dimens.listItemSpacing
                )
            )
        )

        tripsAdapter.addAdapter(bannerAdapter)

        recycler.adapter = tripsAdapter

        // The tracked state is chosen in order, and cancellation wins. For example, a successfully
        // cancelled trip on the past list is tracked as CANCELLED, not PAST.
        bannerAdapter.setOnPurchaseClickListener { purchase ->

            if (purchase.cancellationState == CancellationState.SUCCESS) {
                tracker.track(TripClickedEvent(TripClickedEvent.TripState.CANCELLED))
            } else if (args.isPast) {
                tracker.track(TripClickedEvent(TripClickedEvent.TripState.PAST))
            } else {
                tracker.track(TripClickedEvent(TripClickedEvent.TripState.UPCOMING))
            }

            viewModel.openPurchase(purchase)
        }
    }

    private fun setupRefresh() {
        // A swipe only asks for a reload; the indicator is turned off when renderTrips applies
        // state.isLoading.
        requireBinding().swipeRefresh.setOnRefreshListener {
            viewModel.reloadTrips()
        }
    }

    /**
     * On the upcoming list, the navigation icon is removed and the settings item is handled. The
     * listener returns true for every item, so it consumes clicks even on items other than
     * settings.
     */
    private fun setToolbarTitle(title: String) {
        val toolbar = requireBinding().toolbar

        setupToolbar(this, toolbar, title)

        if (!args.isPast) {
            toolbar.navigationIcon = null

            toolbar.setOnMenuItemClickListener { menuItem ->
                if (menuItem.itemId == Ids.settingsItem) {
                    openSettings()
                }
                true
            }
        }
    }

    private fun openSettings() {
        tracker.track(SettingsClickedEvent)
        runOnActiveContext(this) {
            val scriptId = Ids.tripsDestination
            val route = TripsLoggedInFragmentDirections.toSettings(isLoggedIn = true)
            navigateSafely(route, scriptId)
        }
    }

    /**
     * Both the banner observer and renderTrips call this, so whichever update first makes both the
     * banner and the trip list non-empty sends the event. For example, a visible banner over an
     * empty list sends nothing until trips arrive.
     */
    private fun trackBannerShown() {
        if (hasTrackedBannerShown || args.isPast) return
        val adapter = notificationsAdapter ?: return
        if (adapter.itemCount > 0 && bannerAdapter.itemCount > 0) {
            hasTrackedBannerShown = true
            tracker.track(NotificationsBannerShownEvent(NotificationsSource.TRIPS_TAB))
        }
    }

    /**
     * On an empty list, the RecyclerView is hidden, the no-trips layout is shown and the title is
     * blanked. Otherwise the list title is restored and the layouts are swapped back.
     */
    private fun renderTrips(state: LoadedTripsState) {

        val purchases = if (args.isPast) {
            state.pastTrips
        } else {
            state.upcomingTrips
        }

        bannerAdapter.submitList(purchases)

        if (purchases.isEmpty()) {

            setViewVisible(
                requireBinding().userTripsRv,
                false
            )

            setViewVisible(
                requireBinding().noTripsLayout.root,
                true
            )

            showNoTrips()
            setToolbarTitle("")
        } else {
            setToolbarTitle(toolbarTitle())
            setViewVisible(
                requireBinding().userTripsRv,
                true
            )
            setViewVisible(
                requireBinding().noTripsLayout.root,
                false
            )
        }

        // The menu is only offered on the upcoming trips list once there are past trips.
        if (!args.isPast && state.pastTrips.isNotEmpty()) {
            // The menu is inflated only while it is empty, so repeated renders do not add
            // duplicate items.
            if (requireBinding().toolbar.menu.size() == 0) {
                requireBinding().toolbar.inflateMenu(
                    Menus.trips
                )
            }
        } else if (requireBinding().toolbar.menu.size() > 0) {
            requireBinding().toolbar.menu.clear()
        }

        // Follows state.isLoading, which ends a refresh started either by a swipe or by the reload
        // button.
        requireBinding().swipeRefresh.isRefreshing = state.isLoading

        trackBannerShown()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTripsLoggedInBinding {
        return FragmentTripsLoggedInBinding.inflate(inflater, container, false)
    }

    override fun destinationId(): Int {
        return Ids.tripsDestination
    }

    override fun defaultDirections(): NavDirections {
        return TripsLoggedInFragmentDirections.defaultAction()
    }

    /**
     * Activity result launchers must be registered before the fragment is started, so the
     * registration happens here and not when the view is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestNotificationsPermission =
            NotificationsPermissionRequest.register(
                fragment = this,
                notificationsViewModel = notificationsViewModel,
                tracker = tracker,
                logSource = NotificationsSource.TRIPS_TAB
            )
    }

    /**
     * The title is set before any data arrives. The recycler is set up before the observers
     * because they submit lists and insert the banner adapter into tripsAdapter. The viewed event
     * is tracked each time the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(toolbarTitle())

        setupRecyclerView()
        setupRefresh()
        observeViewModel()

        if (args.isPast) {
            tracker.track(PastTripsViewedEvent)
        } else {
            tracker.track(UpcomingTripsViewedEvent)
        }
    }

    override fun onDestroyView() {
        // The adapters are fields that outlive the view; detaching them keeps them from holding on
        // to the destroyed RecyclerView.
        requireBinding().userTripsRv.adapter = null
        super.onDestroyView()
    }
}
