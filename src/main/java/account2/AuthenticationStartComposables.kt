/*
 * Builds the authentication start screen from fixed sample data, so its states can be shown
 * without a live account flow. Each Render function puts a logged-out account state (Google
 * sign-in allowed, unknown error) and the SIGN_UP option into liveData builders. It packs them
 * with new SingleLiveEvent channels into an AuthViewState and passes that, with no-op callbacks,
 * to AuthenticationStartScreen. The Render variants differ only in the email argument and their
 * visibility, while the other private composables hold button, icon and label content taken from
 * app resources.
 */
package account2

import account2.AuthViewState.AuthState
import account2.AuthViewState.AuthState.UserLoggedOut
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.liveData
import app.account.result.AuthError
import auth.AuthOption
import com.raldevio.android.app.features.trips.TripsViewModel
import app.ui.components.Dimens
import app.ui.components.Drawables
import app.state.SingleLiveEvent
import strings.AppStrings

/**
 * Composable content and sample renderings for the authentication start screen.
 * Each rendering shows a different state of the authentication start screen.
 */
object AuthenticationStartComposables {
    // Sample email for demonstrations
    private const val SAMPLE_EMAIL = "traveller@mail.example"
    /**
     * RenderPrefilledEmailForm is the only function that passes this as the email argument, while
     * every Render function sends SAMPLE_EMAIL through the deeplink arguments.
     */
    private const val PREFILLED_EMAIL = "pre@filled.email"

    /**
     * Private, so only code inside this object can call it; it passes the same SIGN_UP option and
     * empty email as RenderSignUpForm, so the two renderings receive identical inputs.
     */
    @Composable
    private fun RenderSignInForm() {

        // The block only builds the value; nothing is emitted
        val authState = liveData<AuthState?> {
            UserLoggedOut(allowGoogleLogin = true, authenticationError = AuthError.Unknown)
        }

        val authOption = liveData<AuthOption> {
            AuthOption.SIGN_UP
        }

        // Renders the start screen with every callback a no-op.
        AuthenticationStartScreen(
            viewState = AuthViewState(
                authOptionState = authOption,
                accountState = authState,
                actions = SingleLiveEvent(),
                authenticationStartErrors = SingleLiveEvent(),
                signupWithEmailErrors = SingleLiveEvent()
            ),
            email = "",
            loginClicked = { },
            registerClicked = { },
            onAuthOptionButtonClicked = { },
            onEmailButtonClicked = { },
            forgotPassClicked = { },
            signInClicked = { _, _ -> },
            closeClicked = { },
            deeplinkArguments = TripsViewModel.DeeplinkArgs.ShowAuthenticationEmailDescription(
                SAMPLE_EMAIL
            ),
        )
    }

    /**
     * Shows the email label string from AppStrings in a plain Text with default styling.
     */
    @Composable
    private fun EmailIconContent() {
        Text(stringResource(AppStrings.email_label))
    }

    @Composable
    private fun AuthButtonsPlaceholder() {
        Text(stringResource(AppStrings.auth_buttons_placeholder))
    }

    /**
     * Internal, so it is visible across the module; it builds the same view state and empty email
     * as the sign-in and sign-up forms, and its deeplink still carries SAMPLE_EMAIL.
     */
    @Composable
    internal fun RenderAuthButtons() {
        val authState = liveData<AuthState?> {
            UserLoggedOut(allowGoogleLogin = true, authenticationError = AuthError.Unknown)
        }

        val authOption = liveData<AuthOption> {
            AuthOption.SIGN_UP
        }

        AuthenticationStartScreen(
            viewState = AuthViewState(
                authOptionState = authOption,
                accountState = authState,
                actions = SingleLiveEvent(),
                authenticationStartErrors = SingleLiveEvent(),
                signupWithEmailErrors = SingleLiveEvent()
            ),
            email = "",
            loginClicked = { },
            registerClicked = { },
            onAuthOptionButtonClicked = { },
            onEmailButtonClicked = { },
            forgotPassClicked = { },
            signInClicked = { _, _ -> },
            closeClicked = { },
            deeplinkArguments = TripsViewModel.DeeplinkArgs.ShowAuthenticationEmailDescription(
                SAMPLE_EMAIL
            )

        )
    }

    /**
     * The only rendering that hands a non-empty email, PREFILLED_EMAIL, straight to the screen,
     * while the deeplink arguments keep SAMPLE_EMAIL, so the two email inputs differ only here.
     */
    @Composable
    internal fun RenderPrefilledEmailForm() {
        val authState = liveData<AuthState?> {
            UserLoggedOut(allowGoogleLogin = true, authenticationError = AuthError.Unknown)
        }

        val authOption = liveData<AuthOption> {
            AuthOption.SIGN_UP
        }

        AuthenticationStartScreen(
            viewState = AuthViewState(
                authOptionState = authOption,
                accountState = authState,
                actions = SingleLiveEvent(),
                authenticationStartErrors = SingleLiveEvent(),
                signupWithEmailErrors = SingleLiveEvent()
            ),
            email = PREFILLED_EMAIL,
            loginClicked = { },
            registerClicked = { },
            onAuthOptionButtonClicked = { },
            onEmailButtonClicked = { },
            forgotPassClicked = { },
            signInClicked = { _, _ -> },
            closeClicked = { },
            deeplinkArguments = TripsViewModel.DeeplinkArgs.ShowAuthenticationEmailDescription(
                SAMPLE_EMAIL
            )
        )
    }

    /**
     * Empty email plus the SIGN_UP option, which makes its inputs match RenderAuthButtons exactly.
     */
    @Composable
    internal fun RenderSignUpForm() {
        val authState = liveData<AuthState?> {
            UserLoggedOut(allowGoogleLogin = true, authenticationError = AuthError.Unknown)
        }

        val authOption = liveData<AuthOption> {
            AuthOption.SIGN_UP
        }

        AuthenticationStartScreen(
            viewState = AuthViewState(
                authOptionState = authOption,
                accountState = authState,
                actions = SingleLiveEvent(),
                authenticationStartErrors = SingleLiveEvent(),
                signupWithEmailErrors = SingleLiveEvent()
            ),
            email = "",
            loginClicked = { },
            registerClicked = { },
            onAuthOptionButtonClicked = { },
            onEmailButtonClicked = { },
            forgotPassClicked = { },
            signInClicked = { _, _ -> },
            closeClicked = { },
            deeplinkArguments = TripsViewModel.DeeplinkArgs.ShowAuthenticationEmailDescription(
                SAMPLE_EMAIL
            )
        )
    }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it;
     * the error tint is read from the current MaterialTheme color scheme.
     */
    @Composable
    private fun LeadingIconContent() {
        Icon(
            painterResource(Drawables.leading_icon),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error
        )
    }

    /**
     * Declared on RowScope, so it can only be called inside a Row's content, where the icon and
     * label below sit side by side.
     */
    @Composable
    private fun RowScope.ElevatedButtonContent() {
        // Loaded as an ImageVector from a vector resource, unlike the painter used for the leading
        // icon, and tinted with the theme's onSurface color.
        Icon(
            ImageVector.vectorResource(Drawables.icon_account_24),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface
        )
        // Start padding from the icon_text_spacing dimension keeps a gap between this label and
        // the icon before it in the row.
        Text(
            text = stringResource(AppStrings.account_button_label),
            modifier = Modifier.padding(start = dimensionResource(Dimens.icon_text_spacing)),
            textAlign = TextAlign.Center
        )
    }

    /**
     * The RowScope receiver limits calls to row content, and the label takes the theme's
     * labelLarge typography instead of the default text style.
     */
    @Composable
    private fun RowScope.TextButtonContent(): Unit {
        Text(
            text = stringResource(AppStrings.text_button_label),
            style = MaterialTheme.typography.labelLarge
        )
    }
}
