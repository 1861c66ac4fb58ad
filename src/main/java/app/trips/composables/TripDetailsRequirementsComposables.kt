/*
 * Defines one RowScope content lambda that centres a label and a trailing vector icon horizontally
 * and vertically in an inner Row. A Spacer separates the two, and its width comes from a dimension
 * resource resolved when the lambda runs in a composition.
 */
package app.trips.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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

internal val requirementsPreview: @Composable RowScope.() -> Unit
    get() = {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(ResourceIds.requirementsButtonText),
            )
            // The gap is a separate Spacer rather than padding on either child, so changing its
            // dimension resource moves only the icon.
            Spacer(modifier = Modifier.width(dimensionResource(Dimens.requirementsButtonSpacing)))
            // The icon is decorative with a fixed 24.dp size, so the text is the only description.
            Icon(
                imageVector = ImageVector.vectorResource(ColorIds.requirementsButtonIcon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
        }
    }
