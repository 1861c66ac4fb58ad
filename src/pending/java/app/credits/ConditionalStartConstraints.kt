package app.credits

import androidx.compose.ui.unit.dp
import constraint.ConstrainScope
import app.motion.layout.DimensionSpec
import app.motion.layout.MotionKeyFrames

internal class ConditionalStartConstraints(
    private val conditional: Boolean,
    private val anchor: MotionKeyFrames,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }

    fun applyConstraints(scope: ConstrainScope) {
        // When the flag is set, the top hangs 2.dp below the anchor's current edge; otherwise it
        // sits on the parent's top.
        if (conditional) {
            scope.top.writePosition(anchor.anchorCurrent, 2.dp)
        } else {
            scope.top.writePosition(scope.parent.top)
        }
        // Only the start is linked, so the wrapped element hugs the leading edge rather than
        // centring.
        scope.start.writeLink(scope.parent.start)
        scope.width = DimensionSpec.factory.wrap()
        scope.height = DimensionSpec.factory.wrap()
    }
}
