/*
 * Bundles what an authentication screen observes and what it can call. Long-lived LiveData streams
 * carry the selected auth option and the account state. One-shot SingleLiveEvent streams carry
 * navigation effects and error messages. Function-typed callbacks carry user actions back to
 * whoever builds the holder. The nested sealed types define the values these streams can hold.
 */
package account2

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.LiveData
import app.state.SingleLiveEvent
import kotlinx.parcelize.Parcelize
import app.account.result.AuthError
import auth.AuthOption
import auth.AuthSource

/**
 * Every callback parameter defaults to a companion function that ignores its arguments, so a
 * holder can be built with only the streams, and calling an unset callback does nothing.
 */
class AuthViewState(
    val authOptionState: LiveData<AuthOption>,
    val accountState: LiveData<AuthState?>,
    val actions: SingleLiveEvent<AuthEffect?>,
    val authenticationStartErrors: SingleLiveEvent<AuthMessage>,
    val signupWithEmailErrors: SingleLiveEvent<AuthMessage>,
    val setAuthOption: (AuthOption) -> Unit = ::ignoreAuthOption,
    val doLogin: (login: String, password: String) -> Unit = ::ignoreStrings,
    val createAccount: (String, String, String, String, String, Boolean) -> Unit = ::ignoreLoginInput,
    val authenticateWithGoogle: (activity: Context) -> Unit = ::ignoreContext,
    val forgotPasswordClicked: () -> Unit = ::noOpForgotPassword,
    val termsOfUseClicked: () -> Unit = ::noOpTermsOfUse,
    val privacyPolicyClicked: () -> Unit = ::noOpPrivacyPolicy,
    val clearAuthenticationErrors: () -> Unit = ::noOpClearErrors,
    val snackBarDismissed: () -> Unit = ::noOpSnackBarDismissed,
) {

    /**
     * Effects are delivered once through actions. NavigateToAuthOption with both fields left null
     * carries no target option and no email.
     */
    sealed interface AuthEffect {
        data class NavigateToAuthOption(val authOption: AuthOption? = null, val prefilledEmail: String? = null) : AuthEffect
        data class ShowVerificationRequired(val email: String, val sendVerificationEmailImmediately: Boolean) : AuthEffect
        data class ShowPubWebPage(val url: String) : AuthEffect
    }

    /**
     * Parcelable so a state can be stored in a Bundle. Each subclass either overrides
     * allowGoogleLogin or fixes it in its superclass call.
     */
    sealed class AuthState(open val allowGoogleLogin: Boolean) : Parcelable {
        @Parcelize
        data class UserLoggedOut(
            override val allowGoogleLogin: Boolean = false,
            val authenticationError: AuthError = AuthError.Unknown,
        ) : AuthState(allowGoogleLogin)

        /**
         * Records which auth source started the request and keeps the Google-login flag from the
         * state it replaces.
         */
        @Parcelize
        data class Loading(val authSource: AuthSource, override val allowGoogleLogin: Boolean) : AuthState(allowGoogleLogin)

        // A logged-in user never gets the Google login option.
        @Parcelize
        data class UserLoggedIn(val isUserVerified: Boolean) : AuthState(false)
    }

    /**
     * None means no message, as opposed to a ShowError with text.
     */
    sealed interface AuthMessage : Parcelable {
        @Parcelize
        data object None : AuthMessage

        @Parcelize
        data class ShowError(val message: String) : AuthMessage
    }

    companion object {
        private fun ignoreAuthOption(authOption: AuthOption) {}

        private fun ignoreStrings(login: String, password: String) {}

        /**
         * Parameter order gives the meaning of createAccount's six unnamed positional arguments.
         */
        private fun ignoreLoginInput(partnerKey: String, affiliate: String, deviceId: String, userName: String, password: String, createRemoveAdsAccount: Boolean) {}

        private fun ignoreContext(activity: Context) {}

        private fun noOpForgotPassword() {}

        private fun noOpTermsOfUse() {}

        private fun noOpPrivacyPolicy() {}

        private fun noOpClearErrors() {}

        private fun noOpSnackBarDismissed() {}
    }
}
