/*
 * Sets the layer's shadow elevation from the state's current float, and its camera distance from
 * density.
 */
package card.form

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal data class CardPreviewElevationBlock(
    val state: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.shadowElevation = state.value
        // Scales with density, so a density of 2.0 gives a camera distance of 16.
        scope.cameraDistance = 8 * scope.density
    }
}
