/*
 * Shows two notification-consent banners that slide in and out as a Boolean State changes, each
 * wrapped in AppTheme. Each banner goes from a public entry, through a private body running
 * AnimatedVisibility, to a private card, and then to the shared NotificationBannerContent. That
 * shared layout draws a title, a message and two equal-width buttons, and passes clicks to the
 * caller's callbacks. The confirmation banner uses a plain surface-coloured Column with 48dp
 * buttons, while the trips banner uses an ElevatedCard that takes the caller's modifier and keeps
 * the 56dp default button height.
 */
package app.credits

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.di4.ResourceIds
import app.ui.components.Dimens
import design.composables.ThemedFilledButton
import design.composables.ThemedTextButton
import theme.AppTheme

/**
 * AppTheme encloses everything below it, so the MaterialTheme shapes, colours and typography read
 * further down come from that theme.
 */
@Composable
fun ConfirmationNotificationConsentBanner(
    visibilityState: State<Boolean>,
    onAccept: () -> Unit,
    onDismiss: () -> Unit
) {
    AppTheme {
        confirmationBannerBody(visibilityState, onAccept, onDismiss)
    }
}

@Composable
private fun confirmationBannerBody(
    visibilityState: State<Boolean>,
    onAccept: () -> Unit,
    onDismiss: () -> Unit
) {
    // Reading visibilityState.value during composition makes the banner recompose when the state
    // flips; once it turns false the card leaves composition after the exit animation.
    AnimatedVisibility(
        visible = visibilityState.value
    ) {
        confirmationBannerCard(onAccept, onDismiss)
    }
}

@Composable
private fun confirmationBannerCard(
    onAccept: () -> Unit,
    onDismiss: () -> Unit
) {
    val shape = MaterialTheme.shapes.medium
    val background = MaterialTheme.colorScheme.surface

    // Background is applied before padding, so the 20dp top and bottom padding falls inside the
    // rounded surface rather than outside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(background, shape)
            .padding(top = 20.dp, bottom = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Arguments are positional: 0dp vertical and 16dp horizontal padding, so the title starts
        // 20dp below the top edge, all of it from this Column.
        NotificationBannerContent(
            ResourceIds.confirmationBannerMessage,
            0.dp,
            16.dp,
            onAccept = onAccept,
            onDismiss = onDismiss,
            buttonHeight = 48.dp
        )
    }
}

// Shared banner body: title, message and a row with the accept and dismiss buttons.
@Composable
internal fun NotificationBannerContent(
    resId: Int,
    verticalPadding: Dp,
    horizontalPadding: Dp,
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
    buttonHeight: Dp = 56.dp
) {
    // This padding adds to each Text's own 8dp horizontal padding; in the confirmation banner the
    // text sits 16dp + 8dp = 24dp in from the Column edge.
    Column(
        modifier = Modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding),
        horizontalAlignment = Alignment.Start
    ) {
        // The title resource is fixed; only the message resId differs between the two banners. The
        // two chained paddings add up, giving 8dp on the sides plus the dimension resource below.
        Text(
            text = stringResource(ResourceIds.notificationBannerTitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 8.dp,
                    vertical = 0.dp
                ).padding(bottom = dimensionResource(Dimens.titleBottomPadding)),

            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            text = stringResource(resId),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),

            color= MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style= MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Both buttons take weight(1f), so they share equally the row width left after the 12dp
        // spacer, and both use the same buttonHeight.
        Row {
            ThemedFilledButton(
                onClick = { onAccept() },
                modifier = Modifier.weight(1f).height(buttonHeight),
                content = NotificationConsentBannersComposables.filledButtonContent
            )
            Spacer(modifier = Modifier.width(12.dp))
            ThemedTextButton(
                onClick = { onDismiss() },
                modifier = Modifier.weight(1f).height(buttonHeight),
                content = NotificationConsentBannersComposables.elevatedButtonContent
            )
        }
    }
}

/**
 * The caller's modifier reaches only the ElevatedCard, not the AnimatedVisibility around it.
 */
@Composable
fun TripsNotificationConsentBanner(
    visibilityState: State<Boolean>,
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    AppTheme {
        tripsBannerBody(visibilityState, modifier, onAccept, onDismiss)
    }
}

@Composable
private fun tripsBannerBody(
    visibilityState: State<Boolean>,
    modifier: Modifier,
    onAccept: () -> Unit,
    onDismiss: () -> Unit
) {
    AnimatedVisibility(
        visible = visibilityState.value
    ) {
        tripsBannerCard(modifier, onAccept, onDismiss)
    }
}

@Composable
private fun tripsBannerCard(
    modifier: Modifier,
    onAccept: () -> Unit,
    onDismiss: () -> Unit
) {
    val shape = MaterialTheme.shapes.medium
    val colors = CardDefaults.elevatedCardColors(
        containerColor = MaterialTheme.colorScheme.surface
    )

    // fillMaxWidth is chained after the caller's modifier, so any size or padding the caller set
    // is applied first.
    ElevatedCard(
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        colors = colors,
    ) {
        tripsBannerElevatedContent(onAccept, onDismiss)
    }
}

@Composable
private fun tripsBannerElevatedContent(
    onAccept: () -> Unit,
    onDismiss: () -> Unit
) {
    // buttonHeight is left out, so the 56dp default applies; 16dp vertical and 12dp horizontal
    // padding sit inside the card.
    NotificationBannerContent(
        ResourceIds.tripsBannerMessage,
        16.dp,
        12.dp,
        onAccept = onAccept,
        onDismiss = onDismiss,
    )
}
