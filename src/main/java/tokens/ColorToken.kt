/*
 * Lets code name a Material colour role as an enum value and resolve it later. The getter is
 * composable, so color can only be read inside a composable, and it follows the enclosing
 * MaterialTheme's scheme.
 */
package tokens

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A theme colour named by its role; [color] reads it from the current colour scheme. */
enum class ColorToken {
    ERROR_CONTAINER, ON_ERROR_CONTAINER, SURFACE_VARIANT, ON_PRIMARY_CONTAINER;

    val color: Color
        @Composable get() = when (this) {
            ERROR_CONTAINER -> MaterialTheme.colorScheme.errorContainer
            ON_ERROR_CONTAINER -> MaterialTheme.colorScheme.onErrorContainer
            SURFACE_VARIANT -> MaterialTheme.colorScheme.surfaceVariant
            ON_PRIMARY_CONTAINER -> MaterialTheme.colorScheme.onPrimaryContainer
        }
}
