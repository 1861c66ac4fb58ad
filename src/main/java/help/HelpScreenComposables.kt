/*
 * Supplies the help screen's button contents as RowScope composable lambdas, the shape that button
 * content slots take. The two filled variants differ only in their string resource. Each lays out
 * a label, a spacer sized by Dimens.iconSpacing and a 24dp icon in a nested, vertically centered
 * Row. The elevated variant shows only its label. The public vals wrap private builder functions,
 * so callers pass a lambda instead of calling the builders.
 */
package help

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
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
import app.ui.components.Drawables

/**
 * Composable elements used in the help screen.
 */
object HelpScreenComposables {
    /**
     * Content of a filled button: a label, a spacer and a trailing icon in a [Row].
     */
    val filledButtonOne: @Composable (RowScope.() -> Unit) = {
        buildFilledButton()
    }

    /**
     * Same layout as filledButtonOne, labeled with helpFilledButtonAltText.
     */
    val filledButtonTwo: @Composable (RowScope.() -> Unit) = {
        buildFilledButtonAlt()
    }

    /**
     * Label only, without spacer or icon.
     */
    val elevatedButton: @Composable (RowScope.() -> Unit) = {
        buildElevatedButton()
    }

    @Composable
    private fun RowScope.buildElevatedButton() {
        Text(text = stringResource(ResourceIds.helpElevatedButtonText))
    }

    @Composable
    private fun RowScope.buildFilledButton() {
        // The inner Row centers label and icon against each other, whatever alignment the
        // enclosing row uses.
        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            // A weight with fill = false is measured after the spacer and icon. The label can
            // shrink into the space they leave, but it never stretches to fill the row.
            Text(
                text = stringResource(id = ResourceIds.helpFilledButtonText),
                modifier = Modifier.weight(1f, fill = false)
            )
            Spacer(modifier = Modifier.width(dimensionResource(Dimens.iconSpacing)))
            // A null contentDescription marks the icon as decorative, so accessibility services
            // announce only the label.
            Icon(
                imageVector = ImageVector.vectorResource(Drawables.buttonIcon),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
    }

    @Composable
    private fun RowScope.buildFilledButtonAlt() {
        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            // Same weighting as the first filled variant: the label shrinks before the icon is
            // squeezed.
            Text(
                text = stringResource(id = ResourceIds.helpFilledButtonAltText),
                modifier = Modifier.weight(1f, fill = false)
            )
            Spacer(modifier = Modifier.width(dimensionResource(Dimens.iconSpacing)))
            Icon(
                imageVector = ImageVector.vectorResource(Drawables.buttonIcon),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
    }
}
