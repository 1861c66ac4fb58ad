/*
 * Renders a full-screen prompt asking the user to verify their email, driven by three LiveData
 * streams from EmailVerificationViewModel. The entry composable observes resend-button state,
 * email and dialog events as Compose State and passes the State holders, not their values, down to
 * private children, so each child reads them inside its own scope. ActionsHandler turns dialog
 * events into a dismissal or an error snackbar, the bottom bar shows the resend button unless its
 * state is Hidden, and the scrolling column shows the icon, an optional info box and explanatory
 * text. Tapping resend calls resendVerificationEmail, and the button then reflects whatever state
 * the view model publishes next.
 */
package account2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import design.composables.ThemedTopBar
import design.composables.DismissAction
import design.composables.ThemedFilledButton
import design.composables.StickyBottomContainer
import design.composables.ThemedCircularProgressIndicator
import design.composables.annotatedStringResource
import design.composables.annotatedStringResourceWithArgs
import design.composables.IconSurfaceVariant
import app.credits.SimpleInfoBox
import app.credits.ShowErrorSnackbar
import app.credits.SwipeableSnackbarHost
import app.booking.ui.InfoBoxUiModel
import app.snackbar.SnackbarStyle
import theme.AppTheme
import app.R
import design.R as DesignR

@Composable
fun VerificationRequiredScreen(
   viewModel: EmailVerificationViewModel,
   onDismissRequest: () -> Unit,
   errorMessage: String? = null,
) {
   // observeAsState with no initial value yields null until the LiveData first emits; null is not
   // Hidden, so the bottom bar is visible from the start, disabled, and shows the 24dp placeholder
   // from the else branch.
   val resendButtonState = viewModel.resendButtonLiveData.observeAsState()
   val emailState = viewModel.emailLiveData.observeAsState()
   val dialogState = viewModel.dialogLiveData.observeAsState()

   // remember keeps one SnackbarHostState across recompositions; ActionsHandler writes error
   // snackbars into it and the Scaffold's snackbarHost displays them, so both must share this
   // instance.
   val snackbarHostState = remember { SnackbarHostState() }

   AppTheme {
      // Placed inside AppTheme but outside the Scaffold, it re-reads dialogState.value whenever
      // the dialog LiveData emits.
      ActionsHandler(
         dialogState = dialogState,
         viewModel = viewModel,
         snackbarHostState = snackbarHostState,
         onDismissRequest = onDismissRequest,
      )

      // Verification Required Screen
      Scaffold(
         containerColor = MaterialTheme.colorScheme.surface,
         topBar = {
            ThemedTopBar(
               title = "",
               navigationIcon = DismissAction.CLOSE,
               onNavigationClick = { onDismissRequest() },
               colors = TopAppBarDefaults.topAppBarColors(MaterialTheme.colorScheme.surface),
            )
         },
         bottomBar = {
            val isResendButtonVisible by remember(resendButtonState) {
               // derivedStateOf makes the bottom bar recompose only when visibility flips, not on
               // every move between Enabled, Loading and Disabled; remember is keyed on the State
               // holder so a new holder rebuilds the derivation.
               derivedStateOf { resendButtonState.value !is EmailVerificationViewModel.ResendButtonState.Hidden }
            }
            AnimatedVisibility(visible = isResendButtonVisible) {
               // AnimatedVisibility keeps this content composed during its exit animation, so
               // while the state is already Hidden the section still renders and falls into its
               // else branch.
               ResendButtonBottomSection(
                  resendButtonState = resendButtonState,
                  onClick = { viewModel.resendVerificationEmail() },
               )
            }
         },
         snackbarHost = { SwipeableSnackbarHost(hostState = snackbarHostState) },
         content = { paddingValues ->
            Box(
               modifier = Modifier
                  .padding(paddingValues)
                  .fillMaxSize()
            ) {
               // errorMessage is passed through as emailProps; when non-null it becomes the title
               // of an info box above the heading.
               VerificationRequiredContent(
                  email = emailState,
                  resendButtonState = resendButtonState,
                  emailProps = errorMessage,
               )
            }
         },
      )
   }
}

// Reacts to one-off dialog events coming from the view model
@Composable
private fun ActionsHandler(
   dialogState: State<EmailVerificationViewModel.DialogEvent?>,
   viewModel: EmailVerificationViewModel,
   snackbarHostState: SnackbarHostState,
   onDismissRequest: () -> Unit,
) {
   // Events are handled purely from the current value, so the same event stays in effect until the
   // view model replaces it.
   when (val dialogEvent = dialogState.value) {
      null -> {}
      // LaunchedEffect keyed on the event runs onDismissRequest once per distinct event object
      // instead of on every recomposition, which calling it directly during composition would do.
      EmailVerificationViewModel.DialogEvent.DismissDialog -> LaunchedEffect(dialogEvent) { onDismissRequest() }
      is EmailVerificationViewModel.DialogEvent.ShowError -> {
         // The dismissal is reported back through dismissDialog so the view model can move past
         // the ShowError event.
         ShowErrorSnackbar(
            snackbarHostState,
            message = dialogEvent.message,
            onDismissed = { viewModel.dismissDialog() }
         )
      }
      else -> {}
   }
}

@Composable
private fun ResendButtonBottomSection(
   resendButtonState: State<EmailVerificationViewModel.ResendButtonState?>,
   onClick: () -> Unit,
) {
   StickyBottomContainer {
      // Only Enabled accepts taps; Loading, Disabled and null still draw the button but ignore
      // clicks, which keeps repeated resends from firing while one is in flight or already done.
      ThemedFilledButton(
         onClick = onClick,
         modifier = Modifier
            .padding(dimensionResource(DesignR.dimen.spacing_medium))
            .fillMaxWidth(),
         enabled = resendButtonState.value is EmailVerificationViewModel.ResendButtonState.Enabled,
      ) {
         // The label swaps by state: Enabled shows the resend text, Loading a spinner, Disabled a
         // success icon with the "resent" text.
         when (resendButtonState.value) {
            is EmailVerificationViewModel.ResendButtonState.Enabled -> {
               Text(text = stringResource(R.string.verification_required_resend))
            }
            is EmailVerificationViewModel.ResendButtonState.Loading -> {
               ThemedCircularProgressIndicator(modifier = Modifier.size(24.dp))
            }
            is EmailVerificationViewModel.ResendButtonState.Disabled -> {
               Row(verticalAlignment = Alignment.CenterVertically) {
                  Icon(
                     painter = painterResource(DesignR.drawable.ic_resend_success),
                     contentDescription = null,
                  )
                  Spacer(modifier = Modifier.width(dimensionResource(DesignR.dimen.spacing_small)))
                  Text(text = stringResource(R.string.verification_required_resent))
               }
            }
            else -> {
               // Covers null and Hidden; the 24dp size matches the spinner so the button keeps a
               // similar height in these states.
               Spacer(modifier = Modifier.size(24.dp))
            }
         }
      }
   }
}

@Composable
private fun VerificationRequiredContent(
   email: State<String?>,
   resendButtonState: State<EmailVerificationViewModel.ResendButtonState?>,
   modifier: Modifier = Modifier,
   emailProps: String? = null,
) {
   val scrollState = rememberScrollState()
   // Recomputes the same visibility as the bottom bar so it can key the scroll effect below.
   val isResendButtonVisible by remember(resendButtonState) {
      derivedStateOf { resendButtonState.value !is EmailVerificationViewModel.ResendButtonState.Hidden }
   }

   // Scroll to the end whenever the resend button is shown or hidden
   LaunchedEffect(isResendButtonVisible) {
      // The effect also runs once on first composition; a visibility change cancels this coroutine
      // mid-delay and restarts it, so only the last change within 250 ms triggers a scroll.
      delay(250)
      // maxValue is read after the delay, so it reflects the scroll range at that moment rather
      // than when the change began.
      scrollState.animateScrollTo(scrollState.maxValue)
   }

   Column(
      modifier = modifier
         .padding(
            start = dimensionResource(DesignR.dimen.spacing_horizontal),
            end = dimensionResource(DesignR.dimen.spacing_horizontal),
         )
         .fillMaxSize()
         .verticalScroll(scrollState, enabled = true),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally,
   ) {
      IconSurfaceVariant(
         ImageVector.vectorResource(DesignR.drawable.ic_verification),
         null,
         Modifier.size(48.dp),
      )

      // Only null skips the box; an empty string still renders an info box with an empty title and
      // empty description.
      if (emailProps != null) {
         SimpleInfoBox(
            InfoBoxUiModel(
               title = emailProps,
               description = "",
               severity = SnackbarStyle.INFO,
            ),
            modifier = Modifier.padding(top = dimensionResource(DesignR.dimen.spacing_large))
         )
      }

      Text(
         text = stringResource(R.string.verification_required_title),
         style = MaterialTheme.typography.headlineSmall,
         color = MaterialTheme.colorScheme.onSurface,
         textAlign = TextAlign.Center,
         modifier = Modifier.padding(top = dimensionResource(DesignR.dimen.spacing_large)),
      )

      // A null email is replaced by an empty string, so the message still renders, with a blank
      // address, before the email LiveData emits.
      Text(
         text = annotatedStringResourceWithArgs(R.string.verification_required_message, email.value ?: ""),
         style = MaterialTheme.typography.bodyLarge,
         textAlign = TextAlign.Center,
         color = MaterialTheme.colorScheme.onSurface,
         modifier = Modifier.padding(top = dimensionResource(DesignR.dimen.spacing_large)),
      )

      Text(
         text = stringResource(R.string.verification_required_hint),
         style = MaterialTheme.typography.bodyLarge,
         textAlign = TextAlign.Center,
         color = MaterialTheme.colorScheme.onSurface,
         modifier = Modifier.padding(top = dimensionResource(DesignR.dimen.spacing_medium)),
      )
   }
}
