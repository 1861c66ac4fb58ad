/*
 * Wraps the Material3 Icon with a fixed tint, onSurfaceVariant, read from the current
 * MaterialTheme, so the icon's colour follows the theme.
 */
package app.ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** An icon tinted with the theme's secondary content colour. */
@Composable
fun ThemedIcon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier) {
    // Callers can't pass a tint here; a different colour needs Icon used directly.
    Icon(imageVector, contentDescription, modifier, tint = MaterialTheme.colorScheme.onSurfaceVariant)
}
