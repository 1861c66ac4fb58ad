/*
 * Sets the layer's alpha to the state's current float each time this layer block runs.
 */
package card.form

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal data class CardPreviewAlphaBlockF(
    val state: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = state.value
    }
}
