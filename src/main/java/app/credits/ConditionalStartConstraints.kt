/*
 * Places a start-aligned, content-sized element whose vertical anchor depends on conditional. When
 * it is true, the element sits 2 dp below anchor; otherwise it sits at the parent's top. Invoke
 * forwards to applyConstraints.
 */
package app.credits

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConditionalStartConstraints(
    private val conditional: Boolean,
    private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }

    fun applyConstraints(scope: ConstrainScope) {
        if (conditional) {
            scope.top.linkTo(anchor.bottom, 2.dp)
        } else {
            scope.top.linkTo(scope.parent.top)
        }
        // Only the start edge is linked horizontally, so the element hugs the start side rather
        // than centring.
        scope.start.linkTo(scope.parent.start)
        scope.width = Dimension.wrapContent
        scope.height = Dimension.wrapContent
    }
}
