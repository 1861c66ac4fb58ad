/*
 * Hosts the start of sign-in and sign-up as a Compose screen. It reads its options from the
 * argument bundle built by newInstance and forwards user actions to the view state of the
 * activity-scoped AuthenticationViewModel. Clicks on the Google button, the email button and close
 * each dispatch an analytics event before acting, and a view event is tracked once the view
 * exists. The auth option is seeded from the arguments only on a fresh creation. When the darken
 * flag is set, the status bar appearance is switched on attach and back on detach.
 */
package account2

import base.BaseFragment
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.activityViewModels
import app.analytics.events.AuthenticationStartClosed
import app.analytics.events.AuthenticationStartViewed
import app.analytics.events.ClickContinueWithEmail
import app.analytics.events.ConfirmSignIn
import app.analytics.events.ConfirmSignUp
import app.tracking2.TrackerDispatcher
import extensions.showFragmentIfAbsent
import com.raldevio.android.app.features.trips.TripsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import dagger.hilt.android.internal.managers.FragmentComponentManager
import auth.AuthOption

@AndroidEntryPoint
class AuthenticationStartFragment : BaseFragment() {
    @Inject
    lateinit var tracker: TrackerDispatcher

    /**
     * Scoped to the activity, so the view state is shared with other fragments of that activity
     * and outlives this fragment's recreation.
     */
    private val viewModel: AuthenticationViewModel by activityViewModels()

    @Composable
    private fun Content() {
        // Register clears earlier authentication errors before switching to sign-up, while login
        // only switches. The deeplink arguments fall back to None when they are absent or of
        // another type.
        AuthenticationStartScreen(
            viewState = viewModel.viewState,
            email =
                arguments?.getString(EXTRA_EMAIL),
            loginClicked = { viewModel.viewState.setAuthOption(AuthOption.LOG_IN) },
            registerClicked = {
                viewModel.viewState.clearAuthenticationErrors()
                viewModel.viewState.setAuthOption(AuthOption.SIGN_UP)
            },
            onAuthOptionButtonClicked = { authOption -> onGoogleButtonClicked(authOption = authOption) },
            onEmailButtonClicked = { onEmailButtonClicked() },
            forgotPassClicked = { viewModel.viewState.forgotPasswordClicked() },
            signInClicked = { email, password -> viewModel.viewState.doLogin(email, password) },
            closeClicked = { dismiss() },
            deeplinkArguments =
                arguments?.getParcelable<Parcelable>(EXTRA_DEEPLINK_ARGS) as? TripsViewModel.DeeplinkArgs
                    ?: TripsViewModel.DeeplinkArgs.None,
        )
    }

    /**
     * Opens the email dialog as a child fragment under a fixed tag, which is passed to
     * showFragmentIfAbsent along with the child fragment manager.
     */
    private fun onEmailButtonClicked() {
        tracker.dispatchTrack(ClickContinueWithEmail.instance)
        val dialogFragment =
            SignUpWithEmailDialogFragment.newInstance(
                email = emailArgument,
                firstName = arguments?.getString(EXTRA_FIRST_NAME),
                lastName = arguments?.getString(EXTRA_LAST_NAME),
            )

        dialogFragment.showFragmentIfAbsent(
            childFragmentManager,
            "SignUpWithEmailDialogFragment",
        )
    }

    // An email carried by the deeplink arguments takes precedence over the plain email argument.
    private val emailArgument: String?
        get() {
            // The as? cast makes a missing bundle or a parcelable of another type yield null
            // rather than throwing, so the email then falls back to the plain argument.
            val deeplinkArgs =
                arguments?.getParcelable<Parcelable>(EXTRA_DEEPLINK_ARGS) as? TripsViewModel.DeeplinkArgs
            val deepLinkEmail =
                (deeplinkArgs as? TripsViewModel.DeeplinkArgs.ShowAuthenticationEmailDescription)?.email

            return deepLinkEmail ?: arguments?.getString(EXTRA_EMAIL)
        }

    /**
     * Any option other than SIGN_UP, including LOG_IN, is tracked as a Google sign-in. The event
     * is dispatched before authentication starts.
     */
    private fun onGoogleButtonClicked(authOption: AuthOption) {
        when (authOption) {
            AuthOption.SIGN_UP ->
                tracker.dispatchTrack(ConfirmSignUp(ConfirmSignUp.SignUpMethod.GOOGLE))
            else ->
                tracker.dispatchTrack(ConfirmSignIn(ConfirmSignIn.SignInMethod.GOOGLE))
        }
        viewModel.viewState.authenticateWithGoogle(requireContext())
    }

    /**
     * Errors are cleared before the view model closes the screen, so a later visit starts without
     * stale messages. Popping the parent's back stack removes this fragment.
     */
    private fun dismiss() {
        tracker.dispatchTrack(AuthenticationStartClosed)
        viewModel.viewState.clearAuthenticationErrors()
        viewModel.closeScreen()
        parentFragmentManager.popBackStack()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as ViewBinder).bindView(this)
        // With the flag set, light status bar appearance is turned on here, and onDetach turns it
        // off under the same flag check, so both places must read the same key.
        if (arguments?.getBoolean(EXTRA_DARKEN_STATUS_BAR_ICONS, false) == true) {
            WindowInsetsControllerCompat(
                requireActivity().window,
                requireActivity().window.decorView,
            ).isAppearanceLightStatusBars = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = if (savedInstanceState == null) {
        // Only a fresh creation seeds the auth option. After restoration the activity-scoped view
        // state keeps the option last chosen, so a user who switched to sign-up and then rotates
        // the device stays on sign-up.
        initialiseAuthOption()
        ComposeView(requireContext()).apply { setContent { this@AuthenticationStartFragment.Content() } }
    } else {
        ComposeView(requireContext()).apply { setContent { this@AuthenticationStartFragment.Content() } }
    }

    override fun onDetach() {
        super.onDetach()
        if (arguments?.getBoolean(EXTRA_DARKEN_STATUS_BAR_ICONS, false) == true) {
            WindowInsetsControllerCompat(
                requireActivity().window,
                requireActivity().window.decorView,
            ).isAppearanceLightStatusBars = false
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        tracker.dispatchTrack(AuthenticationStartViewed)
    }

    /**
     * requireArguments throws if no bundle was set, so the fragment must be created through
     * newInstance. A missing is_sign_up key reads as false, which gives LOG_IN.
     */
    private fun initialiseAuthOption() {
        viewModel.viewState.setAuthOption(
            if (requireArguments().getBoolean(EXTRA_IS_SIGN_UP)) AuthOption.SIGN_UP else AuthOption.LOG_IN,
        )
    }

    companion object {
        private const val EXTRA_DARKEN_STATUS_BAR_ICONS = "darken_status_bar_icons"
        private const val EXTRA_IS_SIGN_UP = "is_sign_up"
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_FIRST_NAME = "first_name"
        private const val EXTRA_LAST_NAME = "last_name"
        private const val EXTRA_IS_ONBOARDING = "is_onboarding"
        private const val EXTRA_DEEPLINK_ARGS = "deeplink_args"

        /**
         * Email, first name and last name may be null and are stored that way. The deeplink
         * arguments are stored under deeplink_args, where Content and emailArgument read them back
         * as a Parcelable, and they default to None.
         */
        fun newInstance(
            isSignUp: Boolean,
            email: String?,
            firstName: String?,
            lastName: String?,
            darkenStatusBarIcons: Boolean = false,
            isOnboarding: Boolean,
            deeplinkArguments: TripsViewModel.DeeplinkArgs =
                TripsViewModel.DeeplinkArgs.None,
        ) = AuthenticationStartFragment().apply {
            arguments =
                bundleOf(
                    EXTRA_IS_SIGN_UP to isSignUp,
                    EXTRA_EMAIL to email,
                    EXTRA_FIRST_NAME to firstName,
                    EXTRA_LAST_NAME to lastName,
                    EXTRA_DARKEN_STATUS_BAR_ICONS to darkenStatusBarIcons,
                    EXTRA_IS_ONBOARDING to isOnboarding,
                    EXTRA_DEEPLINK_ARGS to deeplinkArguments,
                )
        }
    }
}
