/*
 * Draws an InfoBox from an InfoBoxUiModel, showing an optional title and an optional description
 * stacked in a column. The severity supplies the box style, the text colour and the default icon
 * and tint. The model can override the icon and tint. Links in the description are passed to
 * onLinkClick.
 */
package app.credits

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.booking.ui.InfoBoxUiModel
import design.composables.InfoBox
import design.composables.toAnnotatedString
import design.composables.toAnnotatedStringWithLinkClicks
import ui.extensions.conditional

@Composable
fun SimpleInfoBox(
    infoBox: InfoBoxUiModel,
    modifier: Modifier = Modifier,
    onLinkClick: (String) -> Unit = {},
) {
    // Each icon field falls back on its own: if overrideIcon is null but iconColor is set, the
    // severity's icon is drawn with the custom tint.
    InfoBox(
        modifier = modifier,
        style = infoBox.severity,
        iconResId = infoBox.overrideIcon ?: infoBox.severity.iconResId,
        iconTintResId = infoBox.iconColor ?: infoBox.severity.iconTintColorResId,
    ) {
        // If both title and description are empty, no branch emits anything and the box shows only
        // its icon.
        Column {
            if (infoBox.title.isNotEmpty()) {
                Text(
                    text = infoBox.title.toAnnotatedString(LocalDensity.current),
                    modifier = Modifier
                        .defaultMinSize(minHeight = 20.dp)
                        .wrapContentHeight(Alignment.CenterVertically),
                    color = colorResource(infoBox.severity.textColorResId),
                    style = MaterialTheme.typography.labelMedium,
                )
            }

            // The 2 dp gap appears only when both texts are present, so a single text has no stray
            // space above or below it.
            if (infoBox.title.isNotEmpty() && infoBox.description.isNotEmpty()) {
                Spacer(modifier = Modifier.height(2.dp))
            }

            if (infoBox.description.isNotEmpty()) {
                // The title is only annotated, while the description also gets clickable links in
                // the primary colour that report through onLinkClick.
                Text(
                    text = infoBox.description.toAnnotatedStringWithLinkClicks(
                        actionTextColor = MaterialTheme.colorScheme.primary,
                        density = LocalDensity.current,
                        onClick = onLinkClick,
                    ),
                    // Without a title the description takes over the title's minimum height
                    modifier = Modifier.conditional(infoBox.title.isEmpty()) {
                        // This is the same 20 dp minimum height with vertical centring that the
                        // title uses, so a description-only box keeps the same height as one with
                        // a title.
                        defaultMinSize(minHeight = 20.dp)
                            .wrapContentHeight(Alignment.CenterVertically)
                    },
                    color = colorResource(infoBox.severity.textColorResId),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
