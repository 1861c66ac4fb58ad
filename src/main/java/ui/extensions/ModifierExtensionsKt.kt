/*
 * Appends a modifier chain only when a condition holds, or else returns the receiver unchanged.
 */
package ui.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun Modifier.conditional(condition: Boolean, modifier: @Composable Modifier.() -> Modifier): Modifier {
    return this.then(
        if (condition) {
            modifier(Modifier)
        } else {
            Modifier
        }
    )
}
