/*
 * Draws the settings tab from three LiveData streams on the view model: the view state, a snackbar
 * text and the dialog state. Each is observed as Compose state, so any emission recomposes the
 * screen. No composable here keeps its own copy of a setting. Rows and switches show what the
 * state says and only report taps upward, so a toggle moves only once the view model emits new
 * state.
 */
package com.raldevio.android.app.features.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.raldevio.android.R
import com.raldevio.android.app.features.settings.SettingsViewModel2.DialogState
import com.raldevio.android.app.features.settings.SettingsViewModel2.SettingsAction
import design.composables.ThemedFilledButton
import design.composables.ThemedSnackbarHost
import design.composables.ThemedTextButton
import design.composables.themedAlertDialog
import theme.AppTheme
import uimodel.DebugSettingsUIModel

/**
 * The settings tab: the signed-in user's card (or log-in / create-account buttons), the
 * preference rows, the legal links and log-out. Every input goes back through [SettingsViewModel2.onAction].
 */
@Composable
fun SettingsScreen(viewModel: SettingsViewModel2) = AppTheme {
    // Observed without an initial value, so it stays null until the LiveData holds one. The
    // Scaffold content below returns early on null, leaving only the snackbar host and possibly
    // the dialog.
    val state by viewModel.viewState.observeAsState()
    // Starts empty so the effect below shows nothing on first composition.
    val message by viewModel.snackbarMessages.observeAsState("")
    val dialog by viewModel.dialogState.observeAsState(DialogState.None)
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the text, so a new value cancels any snackbar still showing, and that cancelled run
    // never reports SnackbarDismissed. The same text emitted again, with no other value in
    // between, does not restart the effect.
    LaunchedEffect(message) {
        if (message.isNotEmpty()) {
            snackbarHostState.showSnackbar(message)
            // Runs once showSnackbar returns, which happens when the snackbar is dismissed or
            // times out.
            viewModel.onAction(SettingsAction.SnackbarDismissed)
        }
    }
    // Placed before the Scaffold and its null check, so the dialog can appear before any view
    // state arrives. It stays up exactly as long as the dialog state is LogoutConfirmation, since
    // both buttons only report an action.
    if (dialog == DialogState.LogoutConfirmation) {
        themedAlertDialog(
            title = stringResource(R.string.logout_question),
            message = stringResource(R.string.logout_warning),
            confirmLabel = stringResource(R.string.logout),
            dismissLabel = stringResource(R.string.cancel),
            onConfirm = { viewModel.onAction(SettingsAction.ConfirmLogout) },
            onDismiss = { viewModel.onAction(SettingsAction.DismissLogout) },
        )
    }
    Scaffold(snackbarHost = { ThemedSnackbarHost(snackbarHostState) }) { padding ->
        val viewState = state ?: return@Scaffold
        // Null means logged out: this picks between the account block and the sign-in buttons, and
        // hides log-out.
        val user = viewState.loggedInUserInfo
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SettingsHeader(user != null)
            if (user == null) {
                SettingsActions(
                    { viewModel.onAction(SettingsAction.ClickLogIn) },
                    { viewModel.onAction(SettingsAction.ClickCreateAccount) },
                    Modifier.fillMaxWidth(),
                )
            } else {
                // Example: first name "A" and last name "B" show as "A B"; an empty part leaves a
                // stray space.
                Text("${user.firstName} ${user.lastName}", style = MaterialTheme.typography.titleMedium)
                // The email is the row's title with no value line; tapping it reports
                // ClickAccountDetails.
                SettingsRow(user.email) { viewModel.onAction(SettingsAction.ClickAccountDetails) }
                // The whole warning, description and resend button included, needs a title; a
                // description without a title shows nothing.
                user.pendingVerificationWarningTitle?.let { title ->
                    Text(title, style = MaterialTheme.typography.titleSmall)
                    user.pendingVerificationWarningDescription?.let { Text(it.toString()) }
                    ThemedTextButton(onClick = { viewModel.onAction(SettingsAction.ClickResendVerificationEmail) }) {
                        Text(stringResource(R.string.verification_required_resend))
                    }
                }
                // A controlled switch: it shows user.emailOptIn and only reports the new value, so
                // it flips when the next view state carries that value.
                SettingsSwitch(stringResource(R.string.settings_send_push), user.emailOptIn) {
                    viewModel.onAction(SettingsAction.ToggleEmailOptIn(it))
                }
            }
            // All arguments are positional and several lambdas share the type () -> Unit, so a
            // swapped pair still compiles but wires the wrong click; keep the order of the
            // SettingsContent signature. A missing country becomes an empty string, which
            // SettingsRow shows as a title alone. Keying remember on each picker flag rebuilds its
            // State whenever the flag changes, so the State handed down always matches the view
            // state, and nothing writes to it.
            SettingsContent(
                viewState.currentSavedPassengers,
                viewState.currentLanguage,
                viewState.currentCurrency,
                viewState.currentCountryOfResidence?.name.orEmpty(),
                { viewModel.onAction(SettingsAction.ClickSavedPassengers) },
                { viewModel.onAction(SettingsAction.ClickLanguage) },
                { viewModel.onAction(SettingsAction.ClickCurrency) },
                { viewModel.onAction(SettingsAction.ClickCountryOfResidence) },
                viewState.debugSettings,
                { viewModel.onAction(SettingsAction.ToggleDarkMode(it)) },
                remember(viewState.isCurrencyPickerVisible) { mutableStateOf(viewState.isCurrencyPickerVisible) },
                remember(viewState.isCountryOfResidencePickerVisible) { mutableStateOf(viewState.isCountryOfResidencePickerVisible) },
                { viewModel.onAction(SettingsAction.ClickPrivacySettings) },
            )
            SettingsButtons(
                { viewModel.onAction(SettingsAction.ClickTermsOfService) },
                { viewModel.onAction(SettingsAction.ClickPrivacyPolicy) },
            )
            if (user != null) {
                ThemedFilledButton(onClick = { viewModel.onAction(SettingsAction.ClickLogout) }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.logout))
                }
            }
            Text(viewState.appVersion, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** The screen title; logged-out users also see why to sign in. */
@Composable
fun SettingsHeader(isLoggedIn: Boolean) {
    Text(stringResource(R.string.settings), style = MaterialTheme.typography.headlineSmall)
    if (!isLoggedIn) Text(stringResource(R.string.authentication_message))
}

/** Log-in and create-account buttons for a logged-out user. */
@Composable
fun SettingsActions(onLogInClick: () -> Unit, onCreateAccountClick: () -> Unit, modifier: Modifier) {
    // The caller's modifier sizes the column; each button fills it, with 8 dp between them.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ThemedFilledButton(onClick = onLogInClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.trips_sign_in)) }
        ThemedTextButton(onClick = onCreateAccountClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.trips_create_account)) }
    }
}

/**
 * The preference rows. The currency and country rows only show while their picker is available;
 * the dark-mode switch only when debug settings carry it.
 */
@Composable
fun SettingsContent(
    savedPassengers: String,
    language: String,
    currency: String,
    countryOfResidence: String,
    onSavedPassengersClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onCurrencyClick: () -> Unit,
    onCountryOfResidenceClick: () -> Unit,
    debugSettings: DebugSettingsUIModel?,
    onDarkModeToggle: (Boolean) -> Unit,
    isCurrencyPickerVisible: State<Boolean>,
    isCountryOfResidencePickerVisible: State<Boolean>,
    onPrivacySettingsClick: () -> Unit,
) {
    // Has no container of its own: these rows land in the caller's column and take its 12 dp
    // spacing.
    SettingsRow(stringResource(R.string.saved_passengers_title), savedPassengers, onSavedPassengersClick)
    SettingsRow(stringResource(R.string.settings_language), language, onLanguageClick)
    if (isCurrencyPickerVisible.value) SettingsRow(stringResource(R.string.activity_results_menu_currency), currency, onCurrencyClick)
    if (isCountryOfResidencePickerVisible.value) SettingsRow(stringResource(R.string.settings_country), countryOfResidence, onCountryOfResidenceClick)
    SettingsRow(stringResource(R.string.settings_privacy_settings), onClick = onPrivacySettingsClick)
    // Shown only when both the debug settings and their dark-mode flag are non-null; the flag
    // becomes the switch's checked state.
    debugSettings?.isDarkModeEnabled?.let { SettingsSwitch(stringResource(R.string.settings_dark_mode), it, onDarkModeToggle) }
}

/** The legal links at the bottom of the list. */
@Composable
fun SettingsButtons(onTermsOfServiceClick: () -> Unit, onPrivacyPolicyClick: () -> Unit) {
    ThemedTextButton(onClick = onTermsOfServiceClick) { Text(stringResource(R.string.terms_and_conditions)) }
    ThemedTextButton(onClick = onPrivacyPolicyClick) { Text(stringResource(R.string.settings_privacy_policy)) }
}

/**
 * The whole row, value line included, is the tap target. The value line appears only when value is
 * non-null and non-empty, so a null or empty value leaves just the title.
 */
@Composable
private fun SettingsRow(title: String, value: String? = null, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
        Text(title, style = MaterialTheme.typography.bodyLarge)
        if (!value.isNullOrEmpty()) Text(value, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * The title takes the remaining width, so the switch sits at the end; only the switch reacts to
 * taps, not the title.
 */
@Composable
private fun SettingsSwitch(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(title, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
