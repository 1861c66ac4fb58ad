/*
 * Fills the area given by the caller's modifier with the theme surface color in the medium shape
 * and centers a placeholder icon in it. If the modifier sets no size, the box shrinks to the
 * padded icon.
 */
package design.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import app.ui.components.Dimens
import app.ui.components.Drawables

@Composable
fun TripPlaceholder(modifier: Modifier = Modifier) = Box(
    modifier = modifier.background(
        color = MaterialTheme.colorScheme.surface,
        shape = MaterialTheme.shapes.medium
    ),
    contentAlignment = Alignment.Center
) {
    // Decorative icon with no description, drawn in onSurface at 64% alpha so it reads muted
    // against the surface.
    Icon(
        imageVector = ImageVector.vectorResource(Drawables.placeholderIcon),
        contentDescription = null,
        modifier = Modifier.padding(dimensionResource(Dimens.tripPlaceholderIconPadding)),
        tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.64f)
    )
}
