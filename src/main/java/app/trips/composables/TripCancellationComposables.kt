/*
 * Defines eight content lambdas for a RowScope slot, such as a button's content: five show one
 * label from string resources, and three wrap a vector icon and a label in an inner Row centred
 * vertically. Each property has a getter, so every read builds a new lambda. String, vector and
 * dimension resources are resolved only when a caller invokes that lambda inside a composition.
 * Icons have no content description, so assistive tools read only the text.
 */
package app.trips.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.di4.ResourceIds
import app.ui.components.Dimens
import app.ui.components.ColorIds
import androidx.compose.material3.Icon
import androidx.compose.material3.Text

/**
 * Text-only content. A and B read the same string resource, so they render identically, while C, D
 * and E each use their own string.
 */
internal val filledButtonPreviewA: @Composable RowScope.() -> Unit
    get() = {
        Text(
            text = stringResource(ResourceIds.firstFilledButtonText),
        )
    }

internal val filledButtonPreviewB: @Composable RowScope.() -> Unit
    get() = {
        Text(
            text = stringResource(ResourceIds.firstFilledButtonText),
        )
    }

internal val filledButtonPreviewC: @Composable RowScope.() -> Unit
    get() = {
        Text(
            text = stringResource(ResourceIds.secondFilledButtonText),
        )
    }

internal val filledButtonPreviewD: @Composable RowScope.() -> Unit
    get() = {
        Text(
            text = stringResource(ResourceIds.thirdFilledButtonText),
        )
    }

internal val filledButtonPreviewE: @Composable RowScope.() -> Unit
    get() = {
        Text(
            text = stringResource(ResourceIds.fourthFilledButtonText),
        )
    }

/**
 * Icon first, then label. The gap comes from start padding on the Text, so it stays at the label's
 * leading edge.
 */
internal val elevatedButtonPreviewA: @Composable RowScope.() -> Unit
    get() = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null contentDescription marks the icon as decorative, so the label alone describes
            // the content.
            Icon(
                imageVector = ImageVector.vectorResource(ColorIds.leadingButtonIcon),
                contentDescription = null,
            )
            Text(
                text = stringResource(ResourceIds.leadingIconButtonText),
                modifier = Modifier.padding(start = dimensionResource(Dimens.buttonIconSpacing)),
            )
        }
    }

/**
 * Trailing layout: label first, then icon. The gap is start padding on the Icon, and the icon is
 * fixed at 24.dp, which none of the leading-icon variants set.
 */
internal val elevatedButtonPreviewB: @Composable RowScope.() -> Unit
    get() = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(ResourceIds.trailingIconButtonText),
            )
            Icon(
                imageVector = ImageVector.vectorResource(ColorIds.trailingButtonIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = dimensionResource(Dimens.buttonIconSpacing))
                    .size(24.dp),
            )
        }
    }

/**
 * Same structure as variant A, built from a different icon and a different label resource.
 */
internal val elevatedButtonPreviewC: @Composable RowScope.() -> Unit
    get() = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = ImageVector.vectorResource(ColorIds.otherLeadingButtonIcon),
                contentDescription = null,
            )
            Text(
                text = stringResource(ResourceIds.otherLeadingIconButtonText),
                modifier = Modifier.padding(start = dimensionResource(Dimens.buttonIconSpacing)),
            )
        }
    }
