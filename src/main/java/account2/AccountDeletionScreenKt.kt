/*
 * Shows the account deletion flow: a close bar, a confirmation dialog, success and failure
 * animations, an info box and a sticky delete button. AccountDeletionContent observes the
 * deletionStatus and confirmationRequest streams of AccountDeletionState and passes the current
 * status down to the top bar, bottom bar and body. Each child picks what to show from the status
 * type, so a single status change updates every part at the same recomposition. User actions go
 * back through the lambdas held by AccountDeletionState, and onDismiss comes from the caller.
 */
package account2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.booking.ui.InfoBoxUiModel
import app.credits.SimpleInfoBox
import app.di4.ResourceIds
import app.ui.components.Dimens
import design.composables.themedAlertDialog
import design.composables.DismissAction
import design.composables.ThemedFilledButton
import design.composables.ThemedTopBar
import design.composables.StickyBottomContainer
import theme.AppTheme

@Composable
fun AccountDeletionScreen(
    accountDeletionState: AccountDeletionState,
    onDismiss: () -> Unit,
) {
    // The theme wraps the content so the Material colors and typography read below come from
    // AppTheme.
    AppTheme {
        AccountDeletionContent(
            accountDeletionState = accountDeletionState,
            onDismiss = onDismiss,
        )
    }
}

@Composable
private fun AccountDeletionContent(
    accountDeletionState: AccountDeletionState,
    onDismiss: () -> Unit,
) {
    // The status stays null until the source holds a value, and every child treats null as "no
    // known status".
    val status by accountDeletionState.deletionStatus.observeAsState()
    // This is kept as a State rather than delegated, so the dialog reads the value itself.
    val confirmation = accountDeletionState.confirmationRequest.observeAsState()
    val scrollState = rememberScrollState()
    // The info box exists only while the status is Processing. For Success, Failure or null it is
    // null, and the error area below renders nothing.
    val infoBox = (status as? AccountDeletionState.DeletionStatus.Processing)?.infoBox

    // This is called before the Scaffold, so the dialog is part of every recomposition of the
    // screen, whatever the status.
    ShowAccountDeletionConfirmation(confirmation, accountDeletionState.onAccountDeletionConfirmationDialogDismissed, accountDeletionState.onDeleteAccount)

    Scaffold(
        topBar = { DismissButton(status, onDismiss) },
        bottomBar = { AnimatedLoading(status, accountDeletionState) },
    ) { innerPadding ->
        AccountDeletionBody(scrollState, status, infoBox, accountDeletionState, innerPadding)
    }
}

@Composable
private fun DismissButton(status: AccountDeletionState.DeletionStatus?, onDismiss: () -> Unit) {
    ThemedTopBar(
        title = "",
        navigationIcon = DismissAction.CLOSE.takeIf { status !is AccountDeletionState.DeletionStatus.Failure }
            ?: DismissAction.NONE,
        onNavigationClick = { onDismiss() },
    )
}

@Composable
private fun AnimatedLoading(
    status: AccountDeletionState.DeletionStatus?,
    accountDeletionState: AccountDeletionState,
) {
    // The bottom button is visible only while Processing, and it animates in and out as the status
    // enters or leaves that state.
    AnimatedVisibility(visible = status is AccountDeletionState.DeletionStatus.Processing) {
        LoadingIndicatorContent(accountDeletionState)
    }
}

@Composable
private fun AnimatedVisibilityScope.LoadingIndicatorContent(accountDeletionState: AccountDeletionState) =
    StickyBottomContainer {
        Column(modifier = Modifier.padding(dimensionResource(Dimens.bottomBarPadding))) {
            // A tap calls onDeleteAccount directly, the same lambda the confirmation dialog uses
            // for its confirm action.
            ThemedFilledButton(
                onClick = accountDeletionState.onDeleteAccount,
                modifier = Modifier.fillMaxWidth(),
                content = DeletionTransitions.themedFilledButtonLambda,
            )
        }
    }

@Composable
private fun AccountDeletionBody(
    scrollState: ScrollState,
    status: AccountDeletionState.DeletionStatus?,
    infoBox: InfoBoxUiModel?,
    accountDeletionState: AccountDeletionState,
    innerPadding: PaddingValues,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(innerPadding)
            .padding(horizontal = dimensionResource(Dimens.screenHorizontalPadding))
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The target is a Boolean, so the animation runs only when the status moves into or out of
        // Success, not on every status change.
        AnimatedContent(
            targetState = status is AccountDeletionState.DeletionStatus.Success,
            label = "Success Content",
            content = DeletionTransitions.animatedContentLambda,
        )
        Spacer(modifier = Modifier.height(dimensionResource(Dimens.sectionSpacing)))

        // This shows only for Failure. It is independent of the info box, which belongs to
        // Processing.
        AnimatedVisibility(
            visible = status is AccountDeletionState.DeletionStatus.Failure,
            content = DeletionTransitions.animatedVisibilityLambda,
        )
        // This is keyed on the info box itself, so replacing one box with another, or going to or
        // from null, animates between the old and new content.
        AnimatedContent(
            targetState = infoBox,
            label = "Error Visible Content",
        ) { targetInfoBox ->
            ErrorContent(accountDeletionState, this, targetInfoBox)
        }
    }
}

@Composable
private fun ErrorContent(
    accountDeletionState: AccountDeletionState,
    animatedVisibilityScope: AnimatedContentScope,
    targetInfoBox: InfoBoxUiModel?,
) {
    // A null target draws nothing, which lets the animation fade the previous box out to empty.
    if (targetInfoBox != null) {
        Column {
            SimpleInfoBox(
                infoBox = targetInfoBox,
                modifier = Modifier.fillMaxWidth(),
                onLinkClick = accountDeletionState.onInfoBoxCtaClick,
            )
            Spacer(modifier = Modifier.height(dimensionResource(Dimens.sectionSpacing)))
        }
    }
}

@Composable
private fun ShowAccountDeletionConfirmation(
    confirmation: State<*>,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The dialog stays up while the observed value is ConfirmationRequired; dismissing it calls
    // onDismiss, which sets the dialog state back to None and leaves the screen open.
    if (confirmation.value is ShowAccountDeletionConfirmation) {
        themedAlertDialog(
            title = stringResource(ResourceIds.accountDeletionConfirmationTitle),
            message = stringResource(ResourceIds.accountDeletionConfirmationMessage),
            confirmLabel = stringResource(ResourceIds.accountDeletionConfirmationConfirm),
            dismissLabel = stringResource(ResourceIds.accountDeletionConfirmationDismiss),
            onDismiss = onDismiss,
            onConfirm = onConfirm,
        )
    }
}
