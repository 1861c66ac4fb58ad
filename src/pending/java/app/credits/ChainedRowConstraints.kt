package app.credits

import androidx.compose.ui.unit.dp
import constraint.ConstrainScope
import app.motion.layout.DimensionSpec
import app.motion.layout.MotionKeyFrames

internal class ChainedRowConstraints(
    private val first: MotionKeyFrames,
    private val second: MotionKeyFrames,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }

    fun applyConstraints(scope: ConstrainScope) {
        // Top goes 8.dp below the first anchor, and the bottom is tied to the second anchor's base
        // edge.
        scope.top.writePosition(first.anchorCurrent, 8.dp, 8.dp)
        scope.start.writeLink(scope.parent.start)
        scope.bottom.writePosition(second.anchorBase)
        scope.end.writeLink(scope.parent.end)
        // Spread width fills the space between the start and end links.
        scope.width = DimensionSpec.factory.spread()
        scope.height = DimensionSpec.factory.wrap()
    }
}
