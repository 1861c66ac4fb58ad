/*
 * Hosts the email sign-up Compose screen inside a dialog fragment. newInstance stores the email
 * and names in the arguments Bundle, and SignUpContent reads them back under the same keys when
 * the view is built. The screen receives the activity-scoped view model's viewState. On dismissal,
 * authentication errors are cleared before the dialog closes.
 */
package account2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.di4.ResourceIds2
import ui.BaseDialogFragment

class SignUpWithEmailDialogFragment : BaseDialogFragment() {

    /**
     * The view model is scoped to the activity, so its viewState outlives this dialog.
     */
    private val viewModel by activityViewModels<AuthenticationViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext())
            .apply { setContent { SignUpContent() } }
    }

    @Composable
    private fun SignUpContent() {
        val viewState = viewModel.viewState
        // With no arguments, all three values are null and are passed on as null.
        val email = arguments?.getString("email")
        val firstName = arguments?.getString("firstName")
        val lastName = arguments?.getString("lastName")

        SignUpWithEmailScreen(
            state = viewState,
            email = email,
            firstName = firstName,
            lastName = lastName,
            onDismissRequest = ::dismissAfterSignUp,
        )
    }

    /**
     * Errors are cleared first because the activity-scoped state would otherwise still hold them
     * the next time a sign-up dialog opens.
     */
    private fun dismissAfterSignUp() {
        viewModel.viewState.clearAuthenticationErrors()
        dismissAllowingStateLoss()
    }

    companion object {

        fun newInstance(email: String?, firstName: String?, lastName: String?) =
            SignUpWithEmailDialogFragment()
                .apply {
                    // The keys must match the ones read in SignUpContent. Keeping the values in
                    // arguments lets them survive fragment recreation.
                    arguments = bundleOf(
                        "email" to email,
                        "firstName" to firstName,
                        "lastName" to lastName,
                    )
                    setStyle(DialogFragment.STYLE_NO_TITLE, ResourceIds2.dialogTheme)
                }
    }
}
