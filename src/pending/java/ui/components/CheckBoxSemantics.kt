package ui.components

import T0.C_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object CheckBoxSemantics {
    /**
     * Semantics are applied through C_2.a with the flag set to true.
     */
    fun applySemantics(semantics: SemanticsPropertyReceiver) = with(semantics) {
        C_2.a(semantics, true)
    }
}
