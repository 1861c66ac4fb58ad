/*
 * Shows a full-screen dialog whose Compose content renders the view model's cancellation state for
 * one purchase. Once the view exists, the fragment subscribes to the view model's navigation
 * actions, asks it to load the purchase id taken from the arguments, and dispatches a tracking
 * event. Each action becomes a URL opened through the injected navigator, a phone dial or an email
 * compose on the host activity. Closing dismisses the dialog through runOnActiveContext. Create
 * instances with newInstance so the purchase id argument is present.
 */
package com.raldevio.android.app.features.trips

import app.analytics.events.OnboardingEventX as ViewCancelTrip
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.raldevio.android.app.managers.UrlNavigator
import app.trips.composables.TripCancellationScreen
import extensions.dialPhone
import extensions.runOnActiveContext
import extensions.sendEmail
import javax.inject.Inject
import app.resources3.ResourceProvider
import app.di4.ResourceIds2
import app.tracking2.TrackerDispatcher

class TripCancellationDialogFragment : TripCancellationDialogFragmentBase() {

    @Inject
    lateinit var tracker: TrackerDispatcher

    @Inject
    lateinit var customTabsManager: UrlNavigator

    @Inject
    lateinit var featureFlags: ResourceProvider

    private val viewModel: TripCancellationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen style has to be set before the dialog is created, which is why it
        // happens in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, ResourceIds2.fullscreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val contentview = ComposeView(requireContext())

        contentview.setContent { renderContent() }
        return contentview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Actions are observed with the fragment as lifecycle owner, so they are handled only
        // while the fragment is at least started.
        observeState()
        loadPurchase()

        tracker.dispatchTrack(ViewCancelTrip.instance)
    }

    @Composable
    private fun renderContent() {
        TripCancellationScreen(
            tripCancellationState = viewModel.state,
            onClose = { runWithActiveContext() },
        )
    }

    // Dismisses only while the fragment still has a usable context.
    private fun runWithActiveContext() {
        runOnActiveContext { dismissDialog(this) }
    }

    private fun dismissDialog(context: Context) {
        // State-loss dismissal does not throw if the fragment's state has already been saved.
        dismissAllowingStateLoss()
    }

    private fun observeState() {
        viewModel.state.actions.observe(this) { action ->
            handleAction(action)
        }
    }

    private fun handleAction(action: TripCancellationNavigationEvent) {
        // Every branch calls requireActivity, which throws if the fragment is no longer attached
        // when an action arrives.
        when (action) {
            is TripCancellationNavigationEvent.OpenUrl -> openLink(action.url)
            is TripCancellationNavigationEvent.CallPhone -> requireActivity().dialPhone(action.phone)
            is TripCancellationNavigationEvent.ComposeEmail -> requireActivity().sendEmail(action.email)
        }
    }

    private fun openLink(url: String) {
        customTabsManager.openUrl(requireActivity(), url)
    }

    private fun loadPurchase() {
        // requireArguments throws without an arguments bundle, and getLong yields 0 if the key is
        // absent.
        val purchaseId = requireArguments().getLong(ARG_PURCHASE_ID)

        viewModel.loadPurchase(purchaseId)
    }

    companion object Factory {
        /**
         * The same key is written by newInstance and read by loadPurchase, so the two must stay in
         * step.
         */
        private const val ARG_PURCHASE_ID = "purchaseId"

        fun newInstance(purchaseId: Long) = TripCancellationDialogFragment().apply {
            arguments = bundleOf(ARG_PURCHASE_ID to purchaseId)
        }
    }
}
