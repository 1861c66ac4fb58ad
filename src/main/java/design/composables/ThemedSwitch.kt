package design.composables

import androidx.compose.material3.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/** Kotlin callers' entry to the Java-compiled ThemedSwitches.ThemedSwitch; omitted arguments take its defaults. */
@Composable
fun ThemedSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: SwitchColors? = null,
) = ThemedSwitches.ThemedSwitch(
    checked, onCheckedChange, modifier, null, enabled, colors, null, currentComposer, 0, 8 or 64 or (if (colors == null) 32 else 0),
)
