/*
 * Wraps a placement step as a function value. When it is invoked in a placement scope, it passes
 * the stored measurables and their placeables to the ConstraintSetLayout's performLayout.
 */
package app.credits

import androidx.compose.ui.layout.Placeable
import constraint.ConstraintSetLayout

/** Lambda wrapper that applies measured placement for a given measurable list. */
class LayoutPlacementBlock<M>(
    private val layout: ConstraintSetLayout,
    private val measurables: List<M>,
    private val placeables: Map<M, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        applyPlacement(scope)
    }

    fun applyPlacement(scope: Placeable.PlacementScope) {
        layout.performLayout(scope, measurables, placeables)
    }
}
