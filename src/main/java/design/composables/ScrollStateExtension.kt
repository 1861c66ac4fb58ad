/*
 * Tells, during composition, whether a ScrollState last moved toward its start.
 */
package design.composables

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Composable
fun ScrollState.isScrollingUp(): Boolean {
    var previousValue by remember(this) { mutableIntStateOf(value) }
    // Both remembers are keyed on the ScrollState, so the position is reset for a new state. For
    // example, 300 followed by 250 gives true, and an unchanged value gives false.
    return remember(this) {
        derivedStateOf {
            (previousValue > value).also {
                previousValue = value
            }
        }
    }.value
}
