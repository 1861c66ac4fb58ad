/*
 * Shows the analytics consent screen as a settings dialog, using a view model shared with the
 * onboarding code. On first creation the view model's consent state is synced, Compose draws the
 * screen from its view state, and the dialog closes itself when that state emits a dismiss action.
 */
package com.raldevio.android.app.features.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.di4.ResourceIds2 as ResourceIds
import app.onboarding.compose.AnalyticsConsentScreen
import dialogs.BaseSettingsDialogFragment
import com.raldevio.android.app.features.onboarding.AnalyticsConsentState
import com.raldevio.android.app.features.onboarding.OnboardingViewModel2

/** Dialog showing the analytics consent screen */
class AnalyticsConsentSettingsDialogFragment : BaseSettingsDialogFragment() {

    private val viewModel: OnboardingViewModel2 by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation; after recreation the view model kept by viewModels()
        // already has its state, so the sync is skipped.
        if (savedInstanceState == null) {
            viewModel.syncConsentState(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent { AnalyticsConsentScreen(viewModel.viewState) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to the view, so no action arrives
        // after the view is destroyed.
        viewModel.viewState.actions.observe(viewLifecycleOwner) { action ->
            handleAction(action)
        }
    }

    private fun handleAction(action: AnalyticsConsentState.Action) {
        when (action) {
            is AnalyticsConsentState.Action.DismissDialog -> dismissAllowingStateLoss()
            else -> Unit
        }
    }

    companion object {

        /**
         * Create the dialog through this method so it gets the untitled style and the dialog
         * theme.
         */
        fun newInstance() = AnalyticsConsentSettingsDialogFragment().apply {
            setStyle(DialogFragment.STYLE_NO_TITLE, ResourceIds.dialogTheme)
        }
    }
}
