/*
 * Holds one shared dimension, BorderWidthPrimary, a 1 dp width.
 */
package designsystem.defaults

import androidx.compose.ui.unit.dp

/** Shared sizes of the design-system buttons. */
object DesignSystemDefaults {
    val BorderWidthPrimary = 1.dp
}
