/*
 * Adds a Compose modifier that tracks the element's focus and watches the keyboard inset only
 * while it is focused. It clears focus when the keyboard goes from visible to hidden.
 */
package modifiers

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager

// Clears focus once a keyboard that appeared while the element was focused gets dismissed.
fun Modifier.clearFocusOnKeyboardDismiss(): Modifier = composed {
    var isFocused by remember { mutableStateOf(false) }
    var keyboardAppearedSinceLastFocused by remember { mutableStateOf(false) }
    if (isFocused) {
        // A bottom IME inset above zero means the keyboard is showing.
        val imeIsVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
        val focusManager = LocalFocusManager.current
        // Keyed on visibility, so the effect restarts on each show or hide.
        LaunchedEffect(imeIsVisible) {
            if (imeIsVisible) {
                keyboardAppearedSinceLastFocused = true
            } else if (keyboardAppearedSinceLastFocused) {
                focusManager.clearFocus()
            }
        }
    }
    onFocusChanged {
        if (isFocused != it.isFocused) {
            isFocused = it.isFocused
            if (isFocused) {
                // Reset on every new focus so an earlier show-and-hide cycle cannot clear this
                // one.
                keyboardAppearedSinceLastFocused = false
            }
        }
    }
}
