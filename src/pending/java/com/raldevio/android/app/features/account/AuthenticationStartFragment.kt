/*
 * Shows a Compose start screen for authentication with Google, Facebook and email options, each
 * for either sign-up or sign-in. Every click first tracks an analytics event. Email clicks then
 * navigate onward with the source name, entry point and post-auth action, while social clicks hand
 * off to an AuthenticationViewModel shared with the host fragment. Activity result launchers are
 * registered in onViewCreated, and clicks rely on them being ready. Closing hides authentication
 * through the activity-wide AccountViewModel and dismisses the host dialog.
 */
package com.raldevio.android.app.features.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.facebook.CallbackManager
import common.AuthenticationStartFragmentArgs
import base.BaseFragment
import extensions.hostFragment
import facebook.FacebookManager
import models.AuthOption
import app.tracking2.Tracker
import app.analytics.events.AuthenticationStartClosed as AuthenticationDismissed
import app.analytics.events.AuthenticationStartViewed
import trackingevents.EmailAuthClicked
import trackingevents.SocialSignInClicked
import trackingevents.SocialSignUpClicked
import transitions.NavigationTransition
import viewmodels.AccountViewModel

class AuthenticationStartFragment : BaseFragment() {
    // region Fields
    lateinit var tracker: Tracker
    lateinit var facebookManager: FacebookManager
    lateinit var facebookCallbackManager: CallbackManager

    private lateinit var facebookActivityResult: ActivityResultLauncher<*>
    private lateinit var signInWithGoogleActivityResult: ActivityResultLauncher<Intent>
    // endregion

    // region DI
    private val authenticationViewModel by viewModels<AuthenticationViewModel>(ownerProducer = { requireNotNull(this.hostFragment()) })
    /**
     * Activity scoped, so the auth state and the visibility flag are shared across the activity's
     * fragments.
     */
    private val accountViewModel by activityViewModels<AccountViewModel>()
    // endregion

    // region Navigation
    private val args by navArgs<AuthenticationStartFragmentArgs>()

    /**
     * Prefers the source name carried by a SignUp auth state, and falls back to the navigation
     * argument when the state is not SignUp or its name is null.
     */
    private fun sourceName(): String {
        val signupSourceName = accountViewModel.authState.value.let {
            (it as? AccountViewModel.AuthState.SignUp)?.sourceName
        }

        val sourceNameArg = args.sourceName

        return signupSourceName ?: sourceNameArg
    }
    // endregion

    // region Methods
    private fun onEmailButtonClicked(authOption: AuthOption) {
        // Only SIGN_UP goes to sign-up, and any other option tracks and navigates as sign-in; both
        // destinations get the same source name, entry point and post-auth action.
        val action = if (authOption == AuthOption.SIGN_UP) {
            tracker.track(EmailAuthClicked(EmailAuthClicked.Type.SIGNUP))

            AuthenticationStartFragmentDirections.actionToSignUp(sourceName(), args.entryPoint, args.postAuthAction)
        } else {
            tracker.track(EmailAuthClicked(EmailAuthClicked.Type.SIGNIN))

            AuthenticationStartFragmentDirections.actionToSignIn(sourceName(), args.entryPoint, args.postAuthAction)
        }

        navigate(action, NavigationTransition.AUTHENTICATION)
    }

    private fun onFacebookButtonClicked(authOption: AuthOption) {
        if (authOption == AuthOption.SIGN_UP) {
            tracker.track(SocialSignUpClicked(SocialSignUpClicked.Provider.FACEBOOK))
        } else {
            tracker.track(SocialSignInClicked(SocialSignInClicked.Provider.FACEBOOK))
        }

        // Passes the fragment itself, whereas the Google flow receives the launcher registered in
        // onViewCreated.
        authenticationViewModel.signInWithFacebook(this@AuthenticationStartFragment)
    }

    private fun onGoogleButtonClicked(authOption: AuthOption) {
        if (authOption == AuthOption.SIGN_UP) {
            tracker.track(SocialSignUpClicked(SocialSignUpClicked.Provider.GOOGLE))
        } else {
            tracker.track(SocialSignInClicked(SocialSignInClicked.Provider.GOOGLE))
        }

        authenticationViewModel.signInWithGoogle(signInWithGoogleActivityResult)
    }

    /**
     * Hides authentication in shared state and tracks the close before dismissing. The host is
     * dismissed only when it is a DialogFragment, and allowing state loss lets this run after
     * state has been saved.
     */
    private fun dismiss() {
        accountViewModel.setAuthenticationVisible(false)
        tracker.track(AuthenticationDismissed)

        (hostFragment() as? DialogFragment)?.dismissAllowingStateLoss()
    }
    // endregion

    // region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AuthenticationStartScreen(
                    viewModel = authenticationViewModel,
                    onGoogleButtonClicked = this@AuthenticationStartFragment::onGoogleButtonClicked,
                    onFacebookButtonClicked = this@AuthenticationStartFragment::onFacebookButtonClicked,
                    onEmailButtonClicked = this@AuthenticationStartFragment::onEmailButtonClicked,
                    onCloseButtonClicked = this@AuthenticationStartFragment::dismiss,
                    screenState = accountViewModel.authState
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tracker.track(AuthenticationStartViewed)

        // Registered here, before the fragment starts, as the Activity Result API requires, and
        // before any click can reach onGoogleButtonClicked, which reads this lateinit launcher;
        // the view model receives the result.
        signInWithGoogleActivityResult = registerForActivityResult(h.d_2(), authenticationViewModel)

        facebookActivityResult = registerForActivityResult(facebookManager.loginContract()) {
            // Forwards the request code, result code and data of the Facebook login result to the
            // callback manager.
            facebookCallbackManager.onActivityResult(it.requestCode, it.resultCode, it.data)
        }
    }
    // endregion
}
