/*
 * Lays out a full-width row between two referenced elements: its top hangs 8 dp below first, its
 * bottom links to second's top, and its sides stretch to the parent. Invoking it just calls
 * applyConstraints.
 */
package app.credits

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ChainedRowConstraints(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }

    fun applyConstraints(scope: ConstrainScope) {
        // The third argument is the gone margin, so the 8 dp gap stays even when first is marked
        // gone.
        scope.top.linkTo(first.bottom, 8.dp, 8.dp)
        scope.start.linkTo(scope.parent.start)
        scope.bottom.linkTo(second.top)
        scope.end.linkTo(scope.parent.end)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}
