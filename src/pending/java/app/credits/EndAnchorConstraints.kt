package app.credits

import androidx.compose.ui.unit.dp
import constraint.ConstrainScope
import app.motion.layout.DimensionSpec
import app.motion.layout.MotionKeyFrames

internal class EndAnchorConstraints(
    private val anchor: MotionKeyFrames,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }

    fun applyConstraints(scope: ConstrainScope) {
        // Hung 2.dp under the anchor and tied to the parent's bottom, so it fills the remaining
        // vertical range.
        scope.top.writePosition(anchor.anchorCurrent, 2.dp)
        scope.start.writeLink(scope.parent.start)
        scope.end.writeLink(scope.parent.end)
        scope.bottom.writePosition(scope.parent.bottom)
        scope.width = DimensionSpec.factory.spread()
        scope.height = DimensionSpec.factory.wrap()
    }
}
