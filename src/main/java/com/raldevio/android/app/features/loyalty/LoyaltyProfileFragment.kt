/*
 * Hosts the loyalty profile screen as a Compose view and turns view-model events into navigation,
 * URL opening and dialogs. The content and the event observers are set up only when the assistant
 * settings report Disabled availability; for any other value the view stays empty and no events
 * are handled. Screen actions come from the fragment-scoped LoyaltyViewModel. Level-up and credits
 * dialogs come from a LoyaltyDialogViewModel scoped to the activity. Each dialog is shown through
 * showFragmentIfAbsent under a fixed tag: the authentication dialog goes to the activity's
 * fragment manager and the loyalty dialogs go to this fragment's child manager.
 */
package com.raldevio.android.app.features.loyalty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import account2.AuthDialogFragment as AuthenticationDialogFragment
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.loyalty.LoyaltyProfileState.LoyaltyAction
import com.raldevio.android.app.managers.UrlNavigator
import extensions.activityOrNull
import extensions.findNavHostFragment
import extensions.runOnActiveContext
import extensions.showFragmentIfAbsent
import ai.prompt.AssistantSettings
import app.di4.ViewIds
import javax.inject.Inject
import app.loyalty.LoyaltyCreditsUnlockedUIModel
import app.loyalty.LoyaltyLevelUpUIModel
import ixnodex.IxnoDexViewModel

class LoyaltyProfileFragment : HiltLoyaltyProfileFragment() {
    @Inject
    lateinit var customTabsManager: UrlNavigator

    @Inject
    lateinit var appFeatures: AssistantSettings

    private val loyaltyViewModel: LoyaltyViewModel by viewModels()
    /**
     * Scoped to the hosting activity, so dialog events sent through that activity's shared
     * instance reach this fragment.
     */
    private val actionsViewModel: LoyaltyDialogViewModel by activityViewModels()
    private val authViewModel: IxnoDexViewModel by viewModels()

    /**
     * Navigates up in the activity's nav host. It does nothing when no activity is available or
     * the activity is not a MainActivity.
     */
    private fun selectMainTab() {
        val mainActivity = activityOrNull(this) as? MainActivity
        mainActivity?.let { activity ->
            val navHost = activity.findNavHostFragment(ViewIds.navHostFragment)
            navHost.navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A ComposeView is returned in every case, so the fragment always has a view even when
        // nothing is drawn in it.
        return ComposeView(requireContext()).apply {
            setContent {
                when (appFeatures.availability) {
                    is AssistantSettings.Availability.Disabled -> {
                        LoyaltyProfileView(
                            loyaltyProfileState = loyaltyViewModel.uiState
                        )
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun showAuthenticationDialog(isSignIn: Boolean) {
        activityOrNull(this)?.let { activity ->
            val authenticationDialogFragment = AuthenticationDialogFragment.newInstance(isSignIn)
            showFragmentIfAbsent(
                authenticationDialogFragment,
                activity.supportFragmentManager,
                "AuthenticationDialogFragment"
            )
        }
    }

    private fun showLevelUpDialog(loyaltyLevelUpUIModel: LoyaltyLevelUpUIModel) {
        activityOrNull(this)?.let { activity ->
            val loyaltyLevelUpDialogFragment =
                LoyaltyLevelUpDialogFragment.newInstance(loyaltyLevelUpUIModel)
            showFragmentIfAbsent(
                loyaltyLevelUpDialogFragment,
                childFragmentManager,
                "LoyaltyLevelUpDialogFragment"
            )
        }
    }

    private fun openUrl(url: String) {
        runOnActiveContext {
            customTabsManager.openUrl(this, url)
        }
    }

    private fun showCreditsUnlockedDialog(loyaltyCreditsUnlockedUIModel: LoyaltyCreditsUnlockedUIModel) {
        activityOrNull(this)?.let { activity ->
            val loyaltyCreditsUnlockedDialogFragment =
                LoyaltyCreditsUnlockedDialogFragment.newInstance(loyaltyCreditsUnlockedUIModel)
            showFragmentIfAbsent(
                loyaltyCreditsUnlockedDialogFragment,
                childFragmentManager,
                "LoyaltyCreditsUnlockedDialogFragment"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (appFeatures.availability) {
            is AssistantSettings.Availability.Disabled -> {
                // Observing with viewLifecycleOwner ties the subscription to the view. Each new
                // view registers fresh observers, and the old ones stop when their view is
                // destroyed.
                loyaltyViewModel.uiState.actions.observe(viewLifecycleOwner) { action ->
                    when (action) {
                        is LoyaltyAction.ShowUrl -> {
                            openUrl(action.url)
                        }

                        is LoyaltyAction.ShowAuthentication -> {
                            showAuthenticationDialog(action.isSignIn)
                        }

                        // ShowSearchForm carries no data, so it is matched as a single object
                        // instead of with an is check.
                        LoyaltyAction.ShowSearchForm -> {
                            selectMainTab()
                        }
                    }
                }
                // Each dialog event maps to one helper. Both helpers show their dialog on
                // childFragmentManager under their own tag.
                actionsViewModel.dialogEvents.observe(viewLifecycleOwner) { action: LoyaltyDialogViewModel.DialogEvent ->
                    when (action) {
                        is LoyaltyDialogViewModel.DialogEvent.ShowLoyaltyLevelUpDialog -> {
                            showLevelUpDialog(action.loyaltyLevelUpUIModel)
                        }

                        is LoyaltyDialogViewModel.DialogEvent.ShowUserEarnedRedeemDialog -> {
                            showCreditsUnlockedDialog(action.creditsUnlockedUIModel)
                        }
                    }
                }
            }
            else -> Unit
        }
    }
}
