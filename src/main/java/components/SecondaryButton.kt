/*
 * Forwards every argument to Material's OutlinedButton unchanged, so the enabled, disabled and
 * pressed looks all come from Material; the content is laid out in the button's row.
 */
package components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's secondary (outlined) button; the caller gives its content. */
@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) {
    OutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled, content = content)
}
