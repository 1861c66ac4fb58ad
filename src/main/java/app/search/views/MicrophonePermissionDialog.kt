/*
 * Shows a modal Compose alert dialog that asks the user to allow microphone access, with a mic
 * icon, a title and a message that both include the app name, and confirm and dismiss buttons. It
 * holds no state of its own, so whether it is shown is decided by whether the caller composes it.
 * The confirm button runs onDismiss and then onMicrophonePermissionRequested. The dismiss button
 * and any outside dismiss request run only onDismiss.
 */
package app.search.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.di4.ResourceIds
import app.ui.components.Dimens
import app.ui.components.Drawables
import design.composables.ThemedTextButton
import design.composables.noPaddingAlertDialog

/**
 * onDismiss defaults to a no-op, so unless the caller passes a handler that stops composing this
 * dialog, dismissing it does nothing visible.
 */
@Composable
fun MicrophonePermissionDialog(
    onMicrophonePermissionRequested: () -> Unit,
    onDismiss: () -> Unit = {},
) {
    noPaddingAlertDialog(
        onDismissRequest = onDismiss,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(Dimens.medium),
                        start = dimensionResource(Dimens.medium),
                        end = dimensionResource(Dimens.medium),
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null contentDescription makes the icon decorative, so screen readers skip it
                // and read the title instead; its size reuses the medium dimension also used for
                // padding.
                Icon(
                    painterResource(Drawables.ic_mic),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.size(dimensionResource(Dimens.medium)),
                )
                Spacer(modifier = Modifier.height(dimensionResource(Dimens.grid)))
                // The app name is passed as a format argument, so the title string resource needs
                // a placeholder for it to appear.
                Text(
                    stringResource(
                        ResourceIds.microphonePermissionTitle,
                        stringResource(ResourceIds.appName)
                    ),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                )
            }
        },
        text = {
            Text(
                stringResource(
                    ResourceIds.microphonePermissionMessage,
                    stringResource(ResourceIds.appName)
                ),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(Dimens.grid),
                        start = dimensionResource(Dimens.medium),
                        end = dimensionResource(Dimens.medium),
                    ),
            )
        },
        confirmButton = {
            ThemedTextButton(onClick = {
                onDismiss()
                onMicrophonePermissionRequested()
            }) {
                // The confirm click calls onDismiss before onMicrophonePermissionRequested, so a
                // caller that hides the dialog in onDismiss has already hidden it when the request
                // runs.
                Text(stringResource(ResourceIds.microphonePermissionConfirm))
            }
        },
        dismissButton = {
            ThemedTextButton(onClick = {
                onDismiss()
            }) {
                // This label's button does the same as onDismissRequest and only calls onDismiss.
                Text(stringResource(ResourceIds.microphonePermissionDismiss))
            }
        },
        shape = MaterialTheme.shapes.medium
    )
}

/**
 * The preview passes no-op callbacks, so clicking either button there has no effect.
 */
@Preview
@Composable
private fun MicrophonePermissionDialogPreview() {
    MicrophonePermissionDialog({}, {})
}
