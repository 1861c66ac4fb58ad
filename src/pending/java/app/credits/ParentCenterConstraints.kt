package app.credits

import constraint.ConstrainScope
import app.motion.layout.DimensionSpec

internal object ParentCenterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }

    /**
     * Pinned to the parent's top and both horizontal edges; width spreads across that span while
     * height follows content.
     */
    fun applyConstraints(scope: ConstrainScope) {
        scope.top.writePosition(scope.parent.top)
        scope.start.writeLink(scope.parent.start)
        scope.end.writeLink(scope.parent.end)
        scope.width = DimensionSpec.factory.spread()
        scope.height = DimensionSpec.factory.wrap()
    }
}
