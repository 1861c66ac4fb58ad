/*
 * Shows the onboarding start screen as Compose content inside a fragment and forwards its continue
 * click to an onboarding view model owned by the host activity. The view model is looked up
 * lazily, so it is resolved only when the first click handler runs.
 */
package com.raldevio.android.app.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import app.onboarding.compose.OnboardingScreen
import theme.AppTheme

class OnboardingStartFragment : HiltOnboardingFragment() {

    /**
     * createViewModelLazy already returns a Lazy, so this wraps one Lazy in another and callers
     * must read value.
     */
    private val viewModel by lazy { createViewModel() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                OnboardingScreen(
                    onContinueClicked = onContinueClicked(),
                )
            }
        }
    }

    /**
     * viewModel.value is read only when the returned lambda runs, so the view model is resolved on
     * the first click, not when the view is built.
     */
    private fun onContinueClicked(): () -> Unit = { viewModel.value.state.onContinueClicked() }

    /**
     * Using the activity's store, extras and factory means fragments of the same activity that ask
     * this way share one instance.
     */
    private fun createViewModel() = createViewModelLazy(
        viewModelClass = OnboardingViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    companion object {

        fun newInstance(): OnboardingStartFragment = OnboardingStartFragment()
    }
}
