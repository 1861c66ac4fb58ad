/*
 * Draws the first authentication screen from three LiveData streams of the view state: the chosen
 * option, the account state and the start-screen message. The screen never writes the option
 * itself: the switch buttons only call loginClicked or registerClicked, and the content changes
 * when the stream emits. A ShowError message goes to the snackbar, and the view state is told once
 * the snackbar has gone. While the account state is Loading the column stops after the switch.
 * Otherwise the Google button follows, then the sign-up entry or LoginForm, with errors taken from
 * a logged-out state.
 */
package account2

import account2.AuthViewState.AuthMessage
import account2.AuthViewState.AuthState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.account.result.AuthError
import auth.AuthOption
import com.raldevio.android.R
import com.raldevio.android.app.features.trips.TripsViewModel.DeeplinkArgs
import design.composables.DismissAction
import design.composables.ThemedFilledButton
import design.composables.ThemedSnackbarHost
import design.composables.ThemedTextButton
import design.composables.ThemedTextField
import design.composables.ThemedTopBar
import theme.AppTheme

/**
 * The first authentication screen: a log-in / sign-up switch, the e-mail log-in form, the Google
 * button (only while the state allows Google) and the "continue with e-mail" sign-up entry.
 * Loading replaces the form with a spinner; start errors show in the snackbar.
 */
@Composable
fun AuthenticationStartScreen(
    viewState: AuthViewState,
    email: String?,
    loginClicked: () -> Unit,
    registerClicked: () -> Unit,
    onAuthOptionButtonClicked: (AuthOption) -> Unit,
    onEmailButtonClicked: () -> Unit,
    forgotPassClicked: () -> Unit,
    signInClicked: (String, String) -> Unit,
    closeClicked: () -> Unit,
    deeplinkArguments: DeeplinkArgs,
) = AppTheme {
    // LOG_IN is the value until the stream emits, so the log-in form shows on first composition.
    val option by viewState.authOptionState.observeAsState(AuthOption.LOG_IN)
    // There is no initial value, so state stays null until the first emission; that hides the
    // Google button and shows the form with no error.
    val account by viewState.accountState.observeAsState()
    val message by viewState.authenticationStartErrors.observeAsState(AuthMessage.None)
    val snackbarHostState = remember { SnackbarHostState() }
    // Held here, above the spinner that replaces the form while loading, so a refused sign-in keeps what was typed.
    val login = rememberSaveable { mutableStateOf(email.orEmpty()) }
    val password = rememberSaveable { mutableStateOf("") }
    // Keyed on the message: a new, unequal message cancels this effect and starts another, so an
    // older snackbar still waiting is dropped without snackBarDismissed being called. An equal
    // message does not relaunch it.
    LaunchedEffect(message) {
        (message as? AuthMessage.ShowError)?.let {
            // showSnackbar suspends until the snackbar is dismissed or times out, so the dismissal
            // is reported only after it leaves the screen.
            snackbarHostState.showSnackbar(it.message)
            viewState.snackBarDismissed()
        }
    }
    Scaffold(
        topBar = { ThemedTopBar(title = "", navigationIcon = DismissAction.CLOSE, onNavigationClick = closeClicked) },
        snackbarHost = { ThemedSnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A deeplink that names an e-mail explains why the user is asked to authenticate.
            (deeplinkArguments as? DeeplinkArgs.ShowAuthenticationEmailDescription)?.email?.let {
                Text(stringResource(R.string.email_description_format, it))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each switch button is disabled while its own option is active, so only the other
                // one can be tapped.
                ThemedTextButton(onClick = loginClicked, enabled = option != AuthOption.LOG_IN) { Text(stringResource(R.string.login)) }
                ThemedTextButton(onClick = registerClicked, enabled = option != AuthOption.SIGN_UP) { Text(stringResource(R.string.signup_title)) }
            }
            // Copied to a local val because a delegated property cannot be smart-cast, and the
            // checks below need one stable value.
            val state = account
            if (state is AuthState.Loading) {
                CircularProgressIndicator()
                // return@Column ends only the column's content lambda, so neither the Google
                // button nor any form is composed while loading.
                return@Column
            }
            // Comparing with true treats a null state as no Google button.
            if (state?.allowGoogleLogin == true) {
                // Passes the current option, so the one button serves both Google log-in and
                // Google sign-up.
                ThemedFilledButton(onClick = { onAuthOptionButtonClicked(option) }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.continue_with_google))
                }
            }
            // Only a logged-out state carries an authentication error; Loading never reaches this
            // line, and any other state gives null.
            val error = (state as? AuthState.UserLoggedOut)?.authenticationError
            if (option == AuthOption.SIGN_UP) {
                ThemedFilledButton(onClick = onEmailButtonClicked, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.continue_label))
                }
                // Sign-up shows only the general error line; an InputError yields null from
                // message(), so nothing shows for it here.
                error?.message()?.let { Text(it) }
            } else {
                // clearAuthenticationErrors is passed down so that any edit in the form drops the
                // error currently shown.
                LoginForm(login, password, error, forgotPassClicked, signInClicked, viewState.clearAuthenticationErrors)
            }
        }
    }
}

/**
 * Both fields write straight into the caller's MutableStates through the delegates below, so the
 * typed text lives with the caller, not here.
 */
@Composable
private fun LoginForm(
    loginState: MutableState<String>,
    passwordState: MutableState<String>,
    error: AuthError?,
    forgotPassClicked: () -> Unit,
    signInClicked: (String, String) -> Unit,
    clearErrors: () -> Unit,
) {
    var login by loginState
    var password by passwordState
    // Only an InputError carries per-field messages; any other error type gives null here.
    val inputError = error as? AuthError.InputError
    // Each edit also calls clearErrors, so a stale field message goes away on the first keystroke.
    ThemedTextField(
        value = login,
        onValueChange = { login = it; clearErrors() },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(R.string.email_label)) },
        errorMessage = inputError?.emailError,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
    )
    ThemedTextField(
        value = password,
        onValueChange = { password = it; clearErrors() },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(R.string.password_hint_text)) },
        errorMessage = inputError?.passwordError,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
    )
    // InputError is left out because its messages already sit under the fields.
    error?.takeIf { it !is AuthError.InputError }?.message()?.let { Text(it) }
    ThemedTextButton(onClick = forgotPassClicked) { Text(stringResource(R.string.forgot_password)) }
    // Sends the text exactly as typed; nothing is trimmed or checked before the callback.
    ThemedFilledButton(onClick = { signInClicked(login, password) }, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.email_sign_in))
    }
}

/** The text shown for an error that is not tied to one field; null for none (Unknown is the state's default, no error). */
@Composable
private fun AuthError.message(): String? = when (this) {
    AuthError.None, AuthError.Unknown, is AuthError.InputError -> null
    AuthError.EmailUserExists -> stringResource(R.string.email_user_exists)
    AuthError.FacebookUserExists -> stringResource(R.string.facebook_user_exists)
    AuthError.GoogleUserExists -> stringResource(R.string.google_user_exists)
    // Any AuthError not listed here falls through to the generic error text.
    AuthError.InvalidCredentials -> stringResource(R.string.invalid_login_error)
    else -> stringResource(R.string.error_generic)
}
