/*
 * Provides two shared checkout building blocks: a collapsible section whose header shows an
 * optional icon, a title and an optional subtitle, and a centered loading row with a small spinner
 * and a localized label. The section builds its header as a lambda and forwards it, along with the
 * caller's content, modifier and padding, to ExpandableSection. `expanded` is passed only as
 * `initiallyExpanded`. Sizes come from Dimens and colors and type from MaterialTheme, so both
 * views follow the active theme.
 */
package app.checkout.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.di4.ResourceIds
import app.ui.components.Dimens
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import design.composables.ThemedCircularProgressIndicator
import design.composables.ExpandableSection

/**
 * The `contentPadding` default is sectionPadding on both axes and is forwarded to
 * ExpandableSection unchanged. The header's vertical padding is set separately by `topPadding`.
 */
@Composable
fun CheckoutExpandableSection(
    title: String,
    icon: ImageVector?,
    expanded: Boolean,
    modifier: Modifier = Modifier,
    iconColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    subtitle: String? = null,
    contentDescription: String? = null,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = dimensionResource(Dimens.sectionPadding),
        vertical = dimensionResource(Dimens.sectionPadding),
    ),
    content: @Composable () -> Unit,
) {
    // A subtitle makes the header taller, so it gets less vertical padding
    val topPadding =
        if (!subtitle.isNullOrEmpty()) dimensionResource(Dimens.iconSpacing) else dimensionResource(Dimens.sectionPadding)

    ExpandableSection(
        headerContent = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) makes this row fill the outer row's width. Its vertical padding is
                // iconSpacing when a non-empty subtitle is given, and sectionPadding otherwise.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = topPadding),
                ) {
                    // With no icon, the Spacer is skipped too, so the title starts at the row's
                    // leading edge.
                    if (icon != null) {
                        // The icon box is fixed at 24.dp whatever the text size.
                        // `contentDescription` defaults to null.
                        Icon(
                            imageVector = icon,
                            contentDescription = contentDescription,
                            modifier = Modifier.size(24.dp),
                            tint = iconColor,
                        )
                        Spacer(
                            modifier = Modifier.width(dimensionResource(Dimens.iconSpacing)),
                        )
                    }

                    // weight(1f) gives the text column whatever width is left after the icon and
                    // spacer.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = title,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        if (subtitle != null) {
                            Text(
                                text = subtitle,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
            }
        },
        expandableContent = { content() },
        modifier = modifier,
        contentPadding = contentPadding,
        initiallyExpanded = expanded,
    )
}

@Composable
fun CheckoutSectionLoadingView() {
    // spacedBy with CenterHorizontally puts loadingSpacing between the spinner and the label and
    // centers the pair across the full width.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(Dimens.loadingSpacing),
            Alignment.CenterHorizontally,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Padding comes after size, so the spinner is drawn inside the 24.dp box, inset by
        // loadingIndicatorPadding on every side.
        ThemedCircularProgressIndicator(
            modifier = Modifier
                .size(24.dp)
                .padding(dimensionResource(Dimens.loadingIndicatorPadding)),
            strokeWidth = 2.dp,
        )
        // The label comes from the string resource ResourceIds.loadingText, so it follows the
        // device locale.
        Text(
            text = stringResource(ResourceIds.loadingText),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
