package app.credits

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object CenterHorizontalConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }

    /**
     * Only top and end are linked, so the wrapped element sits in the top trailing corner.
     */
    fun applyConstraints(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.width = Dimension.wrapContent
        scope.height = Dimension.wrapContent
    }
}
