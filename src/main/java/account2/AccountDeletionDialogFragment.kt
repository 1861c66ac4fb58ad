/*
 * Shows the account-deletion dialog as a Compose screen built from the view model's state, and
 * turns one-off effects from that state into an email or WhatsApp launch from the hosting
 * activity. The screen and the effect observer both read the same viewModel.state, and the
 * screen's dismiss request closes the dialog.
 */
package account2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.di4.ResourceIds2
import extensions.openWhatsApp
import extensions.sendEmail
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AccountDeletionDialogFragment : HiltFragmentBase() {
    private val viewModel: AccountDeletionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent { composeContent() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties delivery to the view, so effects stop once the
        // view is destroyed and resume when a new view is created.
        viewModel.state.actionEvents.observe(viewLifecycleOwner) { effect ->
            handleEffect(effect)
        }
    }

    @Composable
    private fun composeContent() {
        AccountDeletionScreen(
            accountDeletionState = viewModel.state,
            onDismiss = ::dismissDialog
        )
    }

    private fun dismissDialog() {
        // Allowing state loss lets the dialog close even after the fragment's state has been
        // saved, instead of failing there.
        dismissAllowingStateLoss()
    }

    private fun handleEffect(effect: AccountDeletionState.Effect) {
        when (effect) {
            is AccountDeletionState.Effect.SendEmail -> requireActivity().sendEmail(effect.email)
            is AccountDeletionState.Effect.OpenWhatsApp -> openWhatsApp(requireActivity(), effect.phoneNumber, effect.message)
        }
    }

    companion object {
        fun newInstance() = AccountDeletionDialogFragment().apply {
            // The style is set at creation so the dialog is built with no title bar and the theme
            // from ResourceIds2.
            setStyle(DialogFragment.STYLE_NO_TITLE, ResourceIds2.dialogTheme)
        }
    }
}
