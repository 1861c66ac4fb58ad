/*
 * Receives LayoutCoordinates and passes the node's width and height, converted with the supplied
 * Density, to an optional (Dp, Dp) callback.
 */
package ui.components

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class PositionReporterC(
    private val callback: Function2<Dp, Dp, Unit>?,
    private val density: Density
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(p1: LayoutCoordinates) {
        reportCoordinates(p1)
    }

    // Passes the measured width and height, converted to dp, to the callback.
    fun reportCoordinates(coordinates: LayoutCoordinates) {
        // The arguments are ordered width then height. A 400×100 px node at density 2.5 gives
        // 160.dp and 40.dp.
        callback?.invoke(
            with(density) { coordinates.size.width.toDp() },
            with(density) { coordinates.size.height.toDp() }
        )
    }
}
