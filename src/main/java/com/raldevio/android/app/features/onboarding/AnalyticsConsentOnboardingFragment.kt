/*
 * Shows the onboarding analytics consent page as a Compose screen. The screen's state comes from
 * OnboardingViewModel2, which is scoped to the activity, so other onboarding pages in that
 * activity share it. On first creation the page calls syncConsentState(true). It also registers a
 * back callback tied to its own lifecycle, which ignores back presses while the page is active.
 */
package com.raldevio.android.app.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import app.onboarding.compose.AnalyticsConsentScreen

class AnalyticsConsentOnboardingFragment : HiltOnboardingPageFragment() {
    private val viewModel: OnboardingViewModel2 by activityViewModels()

    @Composable
    private fun Content() {
        AnalyticsConsentScreen(viewModel.viewState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle is null only on first creation, so recreation after rotation or process
        // restore does not sync the consent state again.
        if (savedInstanceState == null) {
            viewModel.syncConsentState(true)
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext())
            .apply {
                setContent { this@AnalyticsConsentOnboardingFragment.Content() }
            }
}
