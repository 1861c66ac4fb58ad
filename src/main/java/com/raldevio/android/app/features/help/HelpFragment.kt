/*
 * Shows the help screen in Compose from the view model's state and carries out the one-off effects
 * that state emits. Effects arrive through actionState and are turned into navigation. A URL opens
 * through the injected UrlNavigator, and a phone number opens WhatsApp from the host activity. The
 * screen content and the effect observer both read the same viewModel.state object.
 */
package com.raldevio.android.app.features.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import extensions.applyInsetMargins
import extensions.openWhatsApp
import extensions.runOnActiveContext
import help.renderHelpScreen as HelpScreen
import com.raldevio.android.app.managers.UrlNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HelpFragment : HiltHelpFragment() {

    @Inject
    lateinit var customTabsManager: UrlNavigator
    private val viewModel: HelpViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The Compose view gets the whole state object, which the observer below also reads, so
        // rendering and effects draw on one source.
        return ComposeView(requireContext()).apply {
            setContent {
                HelpScreen(viewModel.state)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        applyInsetMargins(view)

        observeActions()
    }

    private fun observeActions() {
        // Using viewLifecycleOwner stops delivery once the view is destroyed, so a handler never
        // runs against a view that no longer exists.
        viewModel.state.actionState.observe(viewLifecycleOwner) { action ->
            handleAction(action)
        }
    }

    private fun handleAction(action: HelpState.HelpEffect) {
        when (action) {
            is HelpState.HelpEffect.ShowUrl -> openUrl(action.url)
            is HelpState.HelpEffect.ShowWhatsAppIntent -> requireActivity().openWhatsApp(action.phoneNumber)
        }
    }

    private fun openUrl(url: String) {
        runOnActiveContext {
            // Here this is the context that runOnActiveContext supplies, not the fragment, and it
            // is passed to the navigator.
            customTabsManager.openUrl(this, url)
        }
    }
}
