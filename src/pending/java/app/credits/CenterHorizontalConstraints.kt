package app.credits

import constraint.ConstrainScope
import app.motion.layout.DimensionSpec

internal object CenterHorizontalConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }

    /**
     * Only top and end are linked, so the wrapped element sits in the top trailing corner.
     */
    fun applyConstraints(scope: ConstrainScope) {
        scope.top.writePosition(scope.parent.top)
        scope.end.writeLink(scope.parent.end)
        scope.width = DimensionSpec.factory.wrap()
        scope.height = DimensionSpec.factory.wrap()
    }
}
