package ui.components

import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object CheckBoxSemantics {
    /**
     * Sets testTagsAsResourceId, so test tags are exposed as resource ids.
     */
    fun applySemantics(semantics: SemanticsPropertyReceiver) = with(semantics) {
        semantics.testTagsAsResourceId = true
    }
}
