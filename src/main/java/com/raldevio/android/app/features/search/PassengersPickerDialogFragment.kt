/*
 * Shows a Compose passenger picker and turns the one-off actions from its view model into
 * navigation. onCreateView builds a ComposeView around the shared view model's uiState and then
 * starts observing uiState.actions. handleAction dispatches each action to one of three screens: a
 * URL, an authentication dialog or the saved-passengers screen. Both dialogs are added to
 * childFragmentManager under fixed tags.
 */
package com.raldevio.android.app.features.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import account2.AuthDialogFragment
import com.raldevio.android.app.features.profile.SavedPassengersFragment
import com.raldevio.android.app.features.search.PassengerPickerState.PassengerPickerAction
import com.raldevio.android.app.features.search.PassengerPickerState.PassengerPickerAction.ShowAuthentication
import com.raldevio.android.app.features.search.PassengerPickerState.PassengerPickerAction.ShowSavedPassengers
import com.raldevio.android.app.features.search.PassengerPickerState.PassengerPickerAction.ShowUrl
import com.raldevio.android.app.managers.UrlNavigator
import search.ui.HiltSearchFragment
import extensions.runOnActiveContext
import extensions.showFragmentIfAbsent
import javax.inject.Inject
import resources.R

class PassengersPickerDialogFragment : HiltSearchFragment() {
    @Inject
    lateinit var customTabsManager: UrlNavigator

    /**
     * Scoped to the activity, so the same PassengerPickerViewModel instance is shared with any
     * other fragment of that activity that requests it.
     */
    private val viewModel: PassengerPickerViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                PassengerPickerScreen(
                    state = viewModel.uiState,
                    onDone = {
                        dismiss()
                    }
                )
            }
        }
        // Observation starts before the view is returned. It is bound to viewLifecycleOwner, so it
        // follows the view's lifetime rather than the fragment's.
        observeActions()
        return composeView
    }

    private fun observeActions() {
        viewModel.uiState.actions.observe(viewLifecycleOwner, ::handleAction)
    }

    private fun handleAction(action: PassengerPickerAction) {
        when (action) {
            is ShowUrl -> openUrl(action.url)

            is ShowAuthentication -> showAuthenticationDialog()

            is ShowSavedPassengers -> showSavedPassengers()
        }
    }

    private fun showAuthenticationDialog() {
        runOnActiveContext {
            val fragment = AuthDialogFragment.newInstance(false)
            // Each screen is passed its own tag string to showFragmentIfAbsent:
            // AuthenticationDialogFragment here and SavedPassengersFragment below.
            fragment.showFragmentIfAbsent(
                childFragmentManager,
                "AuthenticationDialogFragment"
            )
        }
    }

    private fun showSavedPassengers() {
        val fragment = SavedPassengersFragment.newInstance()
        fragment.showFragmentIfAbsent(
            childFragmentManager,
            "SavedPassengersFragment"
        )
    }

    private fun openUrl(url: String) {
        runOnActiveContext {
            customTabsManager.openUrl(this, url)
        }
    }

    companion object {
        /**
         * The title-less style and the dialog theme are set on the new instance before it is
         * handed back.
         */
        fun newInstance(): PassengersPickerDialogFragment =
            PassengersPickerDialogFragment().apply {
                setStyle(STYLE_NO_TITLE, R.style.Theme_Raldevio_Dialog)
            }
    }
}
