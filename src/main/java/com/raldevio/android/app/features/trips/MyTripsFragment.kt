/*
 * Hosts the trips tab as a Compose screen fed by two activity-scoped view models, and turns their
 * one-off events into side effects. Once the view exists, LiveData observers send trip events to
 * navigation, the auth dialog, a URL, email or phone, and send notification events to tracking or
 * a permission request. The permission launcher is set up in onCreate, before any of those
 * observers are added.
 */
package com.raldevio.android.app.features.trips

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import extensions.applyInsetMargins
import extensions.dialPhone
import extensions.findActivity
import extensions.findNavHostFragment
import extensions.runOnActiveContext
import extensions.sendEmail
import extensions.showFragmentIfAbsent
import notification.NotificationState.Event
import notification.NotificationViewModel
import app.notification.model.NotificationConsentLocation.TRIPS_TAB
import app.notification.ClickEnableNotifications
import app.notification.ViewNotificationConsent
import app.analytics.events.ClickSignIn
import app.analytics.events.ClickSignUp
import app.tracking2.TrackerDispatcher
import app.trips.composables.MyTripsScreen
import account2.AuthDialogFragment
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.trips.TripsViewModel.DeeplinkArgs
import com.raldevio.android.app.features.trips.TripsViewModel.TripsEvent
import com.raldevio.android.app.features.trips.TripsViewModel.TripsEvent.NavigateToTripDetails
import com.raldevio.android.app.features.trips.TripsViewModel.TripsEvent.ShowAuthentication
import com.raldevio.android.app.features.trips.TripsViewModel.TripsEvent.ShowEmailComposer
import com.raldevio.android.app.features.trips.TripsViewModel.TripsEvent.ShowUrl
import com.raldevio.android.app.features.trips.TripsViewModel.TripsEvent.ShowWhatsApp
import com.raldevio.android.app.managers.UrlNavigator
import com.raldevio.android.tracking.trackables.notifications.DismissedNotificationConsent
import javax.inject.Inject
import permissions.NotificationPermissions
import resources.R

class MyTripsFragment : MyTripsFragmentBase() {

    @Inject lateinit var tracker: TrackerDispatcher
    @Inject lateinit var customTabsManager: UrlNavigator

    /**
     * Scoped to the host activity, so these view models outlive this fragment's view and keep
     * their state when the tab is recreated.
     */
    private val tripsViewModel: TripsViewModel by activityViewModels()
    private val notificationViewModel: NotificationViewModel by activityViewModels()

    /**
     * Assigned in onCreate; the launch in requestPostNotificationsPermission depends on that
     * having run, or the lateinit access throws.
     */
    private lateinit var requestNotificationsPermission: ActivityResultLauncher<String>

    /**
     * Maps each trip event to exactly one side effect; NavigateToSearch is a plain object, so it
     * is matched by equality rather than by type.
     */
    private fun handleAction(action: TripsEvent) {
        when (action) {
            is ShowAuthentication -> showAuthenticationDialog(action.isSignIn)
            is NavigateToTripDetails -> openTripDetails(action.purchaseId)
            TripsEvent.NavigateToSearch -> showActivityMessage()
            is ShowUrl -> runOnActiveContext { customTabsManager.openUrl(this, action.url) }
            is ShowEmailComposer -> requireActivity().sendEmail(action.email)
            is ShowWhatsApp -> requireActivity().dialPhone(action.phoneNumber)
        }
    }

    /**
     * Enabling goes through the permission request, which tracks the click itself; dismissing is
     * only tracked here.
     */
    private fun handleNotificationAction(action: Event) {
        when (action) {
            Event.EnableNotifications -> requestPostNotificationsPermission()
            Event.DismissNotifications ->
                tracker.dispatchTrack(DismissedNotificationConsent(TRIPS_TAB))
        }
    }

    /**
     * Only a true value is tracked as a consent view, and false is ignored. LiveData gives an
     * observer its current value when it becomes active, so each new view can record another view
     * while enabled stays true.
     */
    private fun trackBooleanChange(value: Boolean) {
        if (value) {
            tracker.dispatchTrack(ViewNotificationConsent(TRIPS_TAB))
        }
    }

    /**
     * The click is tracked first, so the event is sent even when the fragment is detached and no
     * dialog appears. An email is passed only when the deeplink is
     * ShowAuthenticationEmailDescription, and a null deeplink becomes DeeplinkArgs.None.
     */
    private fun showAuthenticationDialog(isSignIn: Boolean) {
        trackRaldevioAuthenticationStartEvent(isSignIn)

        activity?.also {
            val deeplinkArgs = tripsViewModel.uiState.deeplinkArguments.value
            val email = (deeplinkArgs as? DeeplinkArgs.ShowAuthenticationEmailDescription)?.email
            val dialog = AuthDialogFragment.newInstance(
                isSignIn = isSignIn,
                email = email,
                deeplinkArguments = deeplinkArgs ?: DeeplinkArgs.None,
            )
            dialog.showFragmentIfAbsent(it.supportFragmentManager, "AuthenticationDialogFragment")
        }
    }

    private fun trackRaldevioAuthenticationStartEvent(isSignIn: Boolean) {
        when (isSignIn) {
            true -> tracker.dispatchTrack(ClickSignIn(ClickSignIn.SignInLocation.MY_TRIPS))
            false -> tracker.dispatchTrack(ClickSignUp(ClickSignUp.SignUpLocation.MY_TRIPS))
        }
    }

    private fun openTripDetails(purchaseId: Long) {
        runOnActiveContext {
            findNavController().navigate(TripDetailsDestination.create(purchaseId))
        }
    }

    /**
     * The click is tracked on every Android version, even where no permission dialog can follow.
     */
    private fun requestPostNotificationsPermission() {
        tracker.dispatchTrack(ClickEnableNotifications(TRIPS_TAB))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The notification runtime permission only exists from Android 13 on.
            requestNotificationsPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Navigates the activity's own container, not this fragment's controller; if the activity is
     * not a MainActivity or has no such host, nothing happens.
     */
    private fun showActivityMessage() {
        (findActivity() as? MainActivity)
            ?.findNavHostFragment(R.id.fragmentContainer)
            ?.navigate(R.id.activity_search_in_progress_message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestNotificationsPermission = NotificationPermissions.requestNotificationsPermission(this, notificationViewModel, tracker, TRIPS_TAB)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                MyTripsScreen(tripsViewModel.uiState, notificationViewModel.state)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.applyInsetMargins()

        // Bound to the view lifecycle, so these observers detach when the view is destroyed and
        // are added fresh for each new view instead of piling up.
        tripsViewModel.uiState.actions.observe(viewLifecycleOwner) { handleAction(it) }
        notificationViewModel.state.actions.observe(viewLifecycleOwner) { handleNotificationAction(it) }
        notificationViewModel.state.enabled.observe(viewLifecycleOwner) { trackBooleanChange(it) }
    }
}
