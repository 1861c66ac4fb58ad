/*
 * Shows an email-verification dialog in Compose for one email address. newInstance packs the
 * email, a send-on-start flag and an optional error message into the arguments. onCreate reads
 * them and starts the view model before the screen renders, and onCreateView records an onboarding
 * event on first creation only.
 */
package account2

import ui.BaseDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.analytics.events.OnboardingEventD
import app.di4.ResourceIds2
import app.tracking2.TrackerDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VerificationRequiredDialogFragment : HiltVerificationDialogFragment() {
    @Inject
    lateinit var tracker: TrackerDispatcher

    private val viewModel: EmailVerificationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creation fails with a RuntimeException when no "email" argument exists, so the fragment
        // must be built through newInstance.
        val email = arguments?.getString("email") ?: throw RuntimeException("Need an email to be passed in order to show VerificationRequiredDialogFragment")

        // The savedInstanceState check limits sending to first creation: with the flag true, a
        // rotation still passes true in arguments, but the saved state makes this false, so no
        // second email is sent.
        val sendEmailOnStart =
            (arguments?.getBoolean("send_email_on_start") ?: false) &&
                savedInstanceState == null

        viewModel.start(email, sendEmailOnStart)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Skipping recreated instances keeps the event from being tracked again on rotation.
        if (savedInstanceState == null) {
            tracker.dispatchTrack(OnboardingEventD.instance)
        }
        return ComposeView(requireContext()).apply {
            setContent { composeContent() }
        }
    }

    @Composable
    private fun composeContent() {
        // The error message comes from arguments and is null when none was passed.
        VerificationRequiredScreen(
            viewModel = viewModel,
            onDismissRequest = ::dismissDialog,
            errorMessage = arguments?.getString("error_message")
        )
    }

    private fun dismissDialog() {
        // Launching on Dispatchers.Main runs the dismissal on the main thread, whichever thread
        // calls dismissDialog.
        CoroutineScope(Dispatchers.Main).launch {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(
            email: String,
            sendEmailOnStart: Boolean = false,
            errorMessage: String? = null,
            nonDismissible: Boolean = false,
        ) = VerificationRequiredDialogFragment().apply {
            // A non-dismissible dialog ignores back and outside taps; only its own action closes it.
            isCancelable = !nonDismissible
            // These keys must match the ones read in onCreate and composeContent.
            arguments = bundleOf(
                "email" to email,
                "send_email_on_start" to sendEmailOnStart,
                "error_message" to errorMessage,
            )
            setStyle(DialogFragment.STYLE_NO_TITLE, ResourceIds2.dialogTheme)
        }
    }
}
