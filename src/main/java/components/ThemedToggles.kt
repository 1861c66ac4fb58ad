/*
 * Provides a settings-style row that flips a switch when tapped anywhere on it. The caller holds
 * the checked state and receives the new value.
 */
package components

import design.composables.ThemedSwitch

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

object ThemedToggles {
    /** A row with an icon, a label and a switch; tapping anywhere on the row toggles it. */
    @Composable
    fun ToggleRow(
        icon: ImageVector,
        text: String,
        checked: Boolean,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        contentPadding: PaddingValues = PaddingValues(0.dp),
        textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
        onCheckedChange: (Boolean) -> Unit,
    ) {
        Row(
            modifier.toggleable(checked, enabled = enabled, role = Role.Switch, onValueChange = onCheckedChange).padding(contentPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.onSurface)
            // The label takes the width left between the icon and the switch.
            Text(text, Modifier.weight(1f).padding(horizontal = 16.dp), MaterialTheme.colorScheme.onSurface, style = textStyle)
            // A null callback leaves the switch not clickable on its own, so the row handles every
            // tap, and enabled greys out both.
            ThemedSwitch(checked, null, enabled = enabled)
        }
    }
}
