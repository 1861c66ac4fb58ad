/*
 * Renders a Compose sign-up screen that collects first and last name, email, a password with its
 * confirmation and a terms checkbox, and hands them to an AuthViewState to create an account.
 * SignUpWithEmailScreen wraps the form in a themed Scaffold with a back top bar and a snackbar
 * host. It passes each ShowError message from the view state's sign-up error stream to
 * ShowSnackbar. SignUpWithEmailContent builds the submit and link callbacks, which clear earlier
 * authentication errors and trim the name and email fields before calling createAccount.
 * SignUpForm keeps the field values in saveable state, disables its inputs while accountState is
 * Loading, and shows each field's input error until the user edits that field.
 */
package account2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import design.composables.DismissAction
import androidx.compose.material3.Checkbox as ThemedCheckbox
import design.composables.ThemedFilledButton
import design.composables.ThemedCircularProgressIndicator as ThemedLoadingIndicator
import design.composables.ThemedTextField
import design.composables.ThemedTopBar
import design.composables.stringResourceWithLinkAnnotationClicks
import androidx.compose.runtime.livedata.observeAsState
import localization.R.string
import app.account.result.AuthError
import snackbar.ShowSnackbar
import design.composables.ThemedSnackbarHost
import theme.AppTheme
import uikit.R.dimen

/**
 * The email, firstName and lastName arguments only prefill the form, and a null value becomes an
 * empty field. Both the system back gesture and the top bar arrow end in onDismissRequest.
 */
@Composable
internal fun SignUpWithEmailScreen(
	state: AuthViewState,
	email: String?,
	firstName: String?,
	lastName: String?,
	onDismissRequest: () -> Unit,
	modifier: Modifier = Modifier
) {
	// One remembered host state is shared by ShowSnackbar and ThemedSnackbarHost, so error
	// messages appear in this Scaffold and the host survives recomposition.
	val actions = remember { SnackbarHostState() }

	// Until the LiveData holds a value this reads null, and the let block below does nothing.
	val accountState by state.signupWithEmailErrors.observeAsState()
	BackHandler { onDismissRequest() }
	// Only ShowError events produce a snackbar here. Any other AuthMessage is ignored by this
	// screen.
	accountState?.let { event ->
		if (event is AuthViewState.AuthMessage.ShowError) {
			ShowSnackbar(
				hostState = actions,
				message = event.message,
				onDismiss = { state.snackBarDismissed() }
			)
		}
	}

	AppTheme {
		Scaffold(
			topBar = {
				ThemedTopBar(
					title = stringResource(string.sign_up_with_email_title),
					navigationIcon = DismissAction.BACK,
					onNavigationClick = { onDismissRequest() }
				)
			},
			snackbarHost = { ThemedSnackbarHost(actions) },
			content = { paddingValues ->
				SignUpWithEmailContent(
					state = state,
					email = email.orEmpty(),
					firstName = firstName.orEmpty(),
					lastName = lastName.orEmpty(),
					paddingValues = paddingValues
				)
			}
		)
	}
}

@Composable
private fun SignUpWithEmailContent(
	state: AuthViewState,
	email: String,
	firstName: String,
	lastName: String,
	paddingValues: PaddingValues,
	modifier: Modifier = Modifier,
) {
	val onTermsOfUse = { state.termsOfUseClicked() }
	val onPrivacyPolicy = { state.privacyPolicyClicked() }
	val onSubmitAction = { firstName: String, lastName: String, email: String, password: String,
			passwordConfirmation: String, termsAccepted: Boolean ->
		state.clearAuthenticationErrors()
		state.createAccount(firstName.trim(), lastName.trim(), email.trim(), password, passwordConfirmation, termsAccepted)
	}
	// The State object itself is passed down, not its value, so SignUpForm reads accountState
	// inside its own composition.
	val uiState = state.accountState.observeAsState()

	// verticalScroll comes before the paddings, so the padding scrolls with the content.
	// imePadding keeps the form above the soft keyboard. The Scaffold's paddingValues are applied
	// on top of the screen's own padding.
	Column(
		modifier = modifier
			.fillMaxSize()
			.imePadding()
			.background(MaterialTheme.colorScheme.surface)
			.verticalScroll(rememberScrollState())
			.padding(
				start = dimensionResource(dimen.screen_horizontal_padding),
				top = dimensionResource(dimen.spacing_small),
				end = dimensionResource(dimen.screen_horizontal_padding),
				bottom = dimensionResource(dimen.spacing_small)
			)
			.padding(paddingValues),
		verticalArrangement = Arrangement.spacedBy(dimensionResource(dimen.content_spacing), Alignment.Top),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		// The button path calls onSubmitClick and then onSubmitAction, so errors are cleared
		// through both callbacks before the account request is sent.
		SignUpForm(
			uiState = uiState,
			email = email,
			firstName = firstName,
			lastName = lastName,
			onSubmitAction = onSubmitAction,
			onSubmitClick = { state.clearAuthenticationErrors() }
		)
		// The tags "terms_of_use" and "privacy_policy" must match the link annotations in
		// sign_up_terms_and_privacy. A click on any other tag does nothing.
		Text(
			text = stringResourceWithLinkAnnotationClicks(
				onClick = { annotationTag ->
					when (annotationTag) {
						"terms_of_use" -> onTermsOfUse()
						"privacy_policy" -> onPrivacyPolicy()
					}
				},
				id = string.sign_up_terms_and_privacy, args = emptyArray()
			),
			style = MaterialTheme.typography.bodyMedium.copy(
				color = MaterialTheme.colorScheme.onSurface,
				textAlign = TextAlign.Center
			)
		)
	}
}

/**
 * The email, firstName and lastName parameters are shadowed by the saveable locals below. They
 * seed the fields only the first time, so later changes to these arguments do not reach the form.
 */
@Composable
private fun SignUpForm(
	uiState: State<AuthViewState.AuthState?>,
	email: String,
	firstName: String,
	lastName: String,
	onSubmitAction: (String, String, String, String, String, Boolean) -> Unit,
	onSubmitClick: () -> Unit,
	modifier: Modifier = Modifier
) {
	var firstName by rememberSaveable { mutableStateOf(firstName) }
	var lastName by rememberSaveable { mutableStateOf(lastName) }
	var email by rememberSaveable { mutableStateOf(email) }
	// The password fields always start empty, and like the other fields they keep their value
	// across configuration changes through rememberSaveable.
	var password by rememberSaveable { mutableStateOf("") }
	var passwordConfirmation by rememberSaveable { mutableStateOf("") }
	var termsAccepted by rememberSaveable { mutableStateOf(false) }

	// Field errors reported by the last failed submission, if any
	val fieldErrors by remember {
		// This yields errors only when the state is UserLoggedOut and its authenticationError is
		// an InputError. A Loading state, a non-input error or a null state all give null.
		derivedStateOf {
			(uiState.value as? AuthViewState.AuthState.UserLoggedOut)?.authenticationError as? AuthError.InputError
		}
	}

	// Visibility flags are reset on each new submit state and cleared while the user edits the field
	var emailErrorVisible by remember(uiState.value) { mutableStateOf(false) }
	var passwordErrorVisible by remember(uiState.value) { mutableStateOf(false) }
	var passwordConfirmationErrorVisible by remember(uiState.value) { mutableStateOf(false) }
	// This re-runs whenever the derived error object changes, and it turns on the flag for each
	// field that has a message. Editing a field turns only that field's flag off.
	LaunchedEffect(fieldErrors) {
		emailErrorVisible = fieldErrors?.emailError != null
		passwordErrorVisible = fieldErrors?.passwordError != null
		passwordConfirmationErrorVisible = fieldErrors?.confirmPasswordError != null
	}

	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.spacedBy(dimensionResource(dimen.form_field_spacing), Alignment.Top),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		// The name fields show no error message, and like every input here they are disabled while
		// the state is Loading.
		ThemedTextField(
			value = firstName,
			onValueChange = { firstName = it },
			modifier = Modifier.fillMaxWidth(),
			enabled = uiState.value !is AuthViewState.AuthState.Loading,
			label = { Text(stringResource(string.first_name)) },
			keyboardOptions = KeyboardOptions.Default.copy(autoCorrectEnabled = true, imeAction = ImeAction.Next)
		)
		ThemedTextField(
			value = lastName,
			onValueChange = { lastName = it },
			modifier = Modifier.fillMaxWidth(),
			enabled = uiState.value !is AuthViewState.AuthState.Loading,
			label = { Text(stringResource(string.last_name)) },
			keyboardOptions = KeyboardOptions.Default.copy(autoCorrectEnabled = true, imeAction = ImeAction.Next)
		)
		// The warning icon and the error styling need both the visibility flag and a message, so a
		// hidden or absent emailError leaves the field plain.
		ThemedTextField(
			value = email,
			onValueChange = {
				emailErrorVisible = false
				email = it
			},
			modifier = Modifier.fillMaxWidth(),
			enabled = uiState.value !is AuthViewState.AuthState.Loading,
			label = { Text(stringResource(string.email)) },
			trailingIcon = if (emailErrorVisible && fieldErrors?.emailError != null) {
				{ Icon(imageVector = Icons.Filled.Warning, contentDescription = null) }
			} else {
				null
			},
			errorMessage = if (emailErrorVisible) fieldErrors?.emailError else null,
			isError = emailErrorVisible && fieldErrors?.emailError != null,
			keyboardOptions = KeyboardOptions.Default.copy(
				autoCorrectEnabled = true,
				keyboardType = KeyboardType.Email,
				imeAction = ImeAction.Next
			)
		)
		// Autocorrect is off and the text is masked, so the raw password reaches the submit
		// callback.
		ThemedTextField(
			value = password,
			onValueChange = {
				passwordErrorVisible = false
				password = it
			},
			modifier = Modifier.fillMaxWidth(),
			enabled = uiState.value !is AuthViewState.AuthState.Loading,
			label = { Text(stringResource(string.password)) },
			errorMessage = if (passwordErrorVisible) fieldErrors?.passwordError else null,
			isError = passwordErrorVisible && fieldErrors?.passwordError != null,
			visualTransformation = PasswordVisualTransformation(),
			keyboardOptions = KeyboardOptions.Default.copy(
				autoCorrectEnabled = false,
				keyboardType = KeyboardType.Password,
				imeAction = ImeAction.Next
			),
			keyboardActions = KeyboardActions(
				onDone = {
					if (password.isNotBlank() && email.isNotBlank()) {
						// This path calls onSubmitAction directly, and the button's onSubmitClick
						// is not invoked. It checks only that email and password are not blank,
						// whereas the button also requires the names and the confirmation.
						onSubmitAction(firstName, lastName, email, password, passwordConfirmation, termsAccepted)
					}
				}
			)
		)
		// A mismatch is not checked in this form. Any confirmPasswordError comes back from the
		// view state through fieldErrors.
		ThemedTextField(
			value = passwordConfirmation,
			onValueChange = {
				passwordConfirmationErrorVisible = false
				passwordConfirmation = it
			},
			modifier = Modifier.fillMaxWidth(),
			enabled = uiState.value !is AuthViewState.AuthState.Loading,
			label = { Text(stringResource(string.password_confirmation)) },
			errorMessage = if (passwordConfirmationErrorVisible) fieldErrors?.confirmPasswordError else null,
			isError = passwordConfirmationErrorVisible && fieldErrors?.confirmPasswordError != null,
			visualTransformation = PasswordVisualTransformation(),
			keyboardOptions = KeyboardOptions.Default.copy(
				autoCorrectEnabled = false,
				keyboardType = KeyboardType.Password,
				imeAction = ImeAction.Done
			)
		)

		// The whole row toggles termsAccepted. clip comes before clickable so the click ripple
		// follows the rounded shape, while background draws that shape itself.
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.background(MaterialTheme.colorScheme.primaryContainer, MaterialTheme.shapes.small)
				.clip(MaterialTheme.shapes.small)
				.clickable { termsAccepted = !termsAccepted },
			horizontalArrangement = Arrangement.spacedBy(dimensionResource(dimen.spacing_small), Alignment.Start),
			verticalAlignment = Alignment.CenterVertically
		) {
			Text(
				text = stringResource(string.sign_up_checkbox_label),
				modifier = Modifier
					.padding(
						start = dimensionResource(dimen.spacing_small),
						top = dimensionResource(dimen.spacing_tiny),
						end = dimensionResource(dimen.spacing_small),
						bottom = dimensionResource(dimen.spacing_tiny)
					)
					.weight(1f),
				style = MaterialTheme.typography.bodyMedium
			)
			// The checkbox and the row write the same termsAccepted state, so tapping either one
			// keeps them in sync.
			ThemedCheckbox(
				checked = termsAccepted,
				onCheckedChange = { termsAccepted = it },
				modifier = Modifier.padding(end = dimensionResource(dimen.spacing_small))
			)
		}

		// The button needs the state not to be Loading and all five text fields to be non-blank; a
		// name of "   " keeps it disabled. Ticking terms is not required here, and termsAccepted
		// is passed on for the view state to judge.
		ThemedFilledButton(
			onClick = {
				onSubmitClick()
				onSubmitAction(firstName, lastName, email, password, passwordConfirmation, termsAccepted)
			},
			modifier = Modifier
				.fillMaxWidth()
				.testTag(SignUpTag.CreateAccountButton.tag),
			enabled = uiState.value !is AuthViewState.AuthState.Loading &&
				firstName.isNotBlank() &&
				lastName.isNotBlank() &&
				password.isNotBlank() &&
				email.isNotBlank() &&
				passwordConfirmation.isNotBlank()
		) {
			// While Loading, the disabled button shows a progress indicator in place of its label.
			if (uiState.value is AuthViewState.AuthState.Loading) {
				ThemedLoadingIndicator()
			} else {
				Text(stringResource(string.create_account))
			}
		}
	}
}
