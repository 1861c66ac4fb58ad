/*
 * Builds a feedback prompt card: a rounded, surface-coloured column holding a centred row of three
 * tinted icons, a centred title and a full-width elevated button. The public function only wraps
 * the private content in AppTheme, so the colour scheme, shapes and typography read below come
 * from that theme. The click callback goes unchanged to the button. The button's label and
 * trailing icon come from the shared lambda in FeedbackItemSingletons, so this file sets only the
 * button's spacing and width.
 */
package confirmation.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.di4.ResourceIds
import app.ui.components.Dimens
import app.ui.components.Drawables
import design.composables.ThemedElevatedButton
import theme.AppTheme

/**
 * Displays a card prompting the user for feedback.
 * Shows a row of three icons and a text,
 * followed by a button that opens the feedback form.
 */
@Composable
fun FeedbackItem(onFillOutFormClick: () -> Unit) {
    AppTheme {
        FeedbackItemContent(onFillOutFormClick)
    }
}

@Composable
private fun FeedbackItemContent(onFillOutFormClick: () -> Unit) {
    // Background comes before padding in the modifier chain, so the surface colour and large shape
    // cover the padded area as well, and the test tag marks the whole card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(FeedbackItemTestTag.FeedbackItem.tag)
            .background(color = MaterialTheme.colorScheme.surface, shape = MaterialTheme.shapes.large)
            .padding(
                start = dimensionResource(Dimens.paddingDefault),
                top = dimensionResource(Dimens.paddingTop),
                end = dimensionResource(Dimens.paddingDefault),
                bottom = dimensionResource(Dimens.paddingDefault),
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // All three icons share iconSize and the onSurfaceVariant tint, but only the first two
        // have end padding, so spacingSmall appears between the icons and not after the last one.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(Drawables.feedbackIconLeft),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = dimensionResource(Dimens.spacingSmall))
                    .size(iconSize),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant),
            )
            Image(
                painter = painterResource(Drawables.feedbackIconMiddle),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = dimensionResource(Dimens.spacingSmall))
                    .size(iconSize),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant),
            )
            Image(
                painter = painterResource(Drawables.feedbackIconRight),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant),
            )
        }
        // Full width together with centred alignment keeps a wrapped title centred, and the wide
        // top padding separates it from the icon row.
        Text(
            text = stringResource(ResourceIds.feedbackTitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(Dimens.paddingWide),
                    bottom = dimensionResource(Dimens.spacingSmall),
                ),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        // On every composition the button gets the same lambda instance held by the object, not a
        // new lambda literal.
        ThemedElevatedButton(
            onClick = onFillOutFormClick,
            modifier = Modifier
                .padding(top = dimensionResource(Dimens.spacingButton))
                .fillMaxWidth(),
            content = FeedbackItemSingletons.feedbackLambda,
        )
    }
}

/**
 * All three icons use this size, so changing it resizes the whole icon row.
 */
private val iconSize = 40.dp
