/*
 * Lays out three composable slots (origin, arrow and destination) in one horizontal row, using
 * SubcomposeLayout so that parts can be measured more than once. Each part is first measured
 * without bounds to get its natural size. If the natural widths plus two spacings exceed the
 * incoming maximum width, the wider side, or both sides, is subcomposed again under a narrower
 * maximum width, while the arrow keeps its natural size. The tallest part sets the row height, and
 * placeChildren then positions the parts left to right, each centered vertically.
 */
package design.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun OriginToDestinationRow(
    modifier: Modifier = Modifier,
    origin: @Composable () -> Unit,
    arrow: @Composable () -> Unit,
    destination: @Composable () -> Unit,
    spacing: Dp = 0.dp,
    centered: Boolean = false
) {
    // The reported width is constraints.maxWidth, so this layout needs a bounded width constraint.
    SubcomposeLayout(modifier = modifier) { constraints ->
        val preMeasureConstraints = constraints.copy(
            minWidth = 0,
            maxWidth = Constraints.Infinity,
            minHeight = 0,
            maxHeight = Constraints.Infinity
        )

        // Measure all three parts without width limits to find their natural sizes.
        val preMeasuredPlaceables = subcompose("pre-measure") {
            preMeasureContent(origin, arrow, destination)
        }.map { it.measure(preMeasureConstraints) }

        // Indices follow the call order in preMeasureContent, which assumes each slot emits
        // exactly one top-level layout.
        var originPlaceable = preMeasuredPlaceables[0]
        var arrowPlaceable = preMeasuredPlaceables[1]
        var destinationPlaceable = preMeasuredPlaceables[2]

        // This is a Float because toPx returns Float; for example, 100 + 24 + 80 + 2 * 8 = 220.
        val totalContentWidth =
            originPlaceable.measuredWidth + arrowPlaceable.measuredWidth + destinationPlaceable.measuredWidth + 2 * spacing.toPx()

        // When the row does not fit, remeasure origin and/or destination with a narrower width.
        if (totalContentWidth > constraints.maxWidth) {
            when {
                // Each side is compared with half the width left after the arrow, and spacing is
                // ignored here; for example, with maxWidth 200 and arrow 24 the limit is 88, so
                // origin 120 and destination 100 both exceed it.
                originPlaceable.measuredWidth > (constraints.maxWidth - arrowPlaceable.measuredWidth) / 2 && destinationPlaceable.measuredWidth > (constraints.maxWidth - arrowPlaceable.measuredWidth) / 2 -> {
                    // Both sides are too wide: split the remaining space evenly between them.
                    val measureConstraints = constraints.copy(
                        minWidth = 0,
                        maxWidth = (constraints.maxWidth - arrowPlaceable.measuredWidth - 2 * spacing.toPx().toInt()) / 2,
                        minHeight = 0,
                        maxHeight = Constraints.Infinity
                    )

                    // Each new slot key differs from "pre-measure", so the remeasured content is
                    // composed separately within the same pass.
                    val measuredPlaceables = subcompose("measure") {
                        measureContent(origin, destination)
                    }.map { it.measure(measureConstraints) }

                    originPlaceable = measuredPlaceables[0]
                    destinationPlaceable = measuredPlaceables[1]
                }

                // This branch is reached when at most one side exceeds the half limit, and it
                // shrinks the wider side; for example, origin 150, destination 40, arrow 24,
                // spacing 8 and maxWidth 200 give 200 - 24 - 40 - 16 = 120.
                originPlaceable.measuredWidth > destinationPlaceable.measuredWidth -> {
                    // Only the origin is shrunk to the space left by the other parts.
                    val measureConstraints = constraints.copy(
                        minWidth = 0,
                        maxWidth =
                            constraints.maxWidth - arrowPlaceable.measuredWidth - destinationPlaceable.measuredWidth - 2 * spacing.toPx()
                                .toInt(),
                        minHeight = 0,
                        maxHeight = Constraints.Infinity
                    )

                    // first() takes the origin's single root measurable.
                    val measuredPlaceables = subcompose("measure-origin", origin)
                        .first()
                        .measure(measureConstraints)

                    originPlaceable = measuredPlaceables
                }

                else -> {
                    // Only the destination is shrunk to the space left by the other parts.
                    val measureConstraints = constraints.copy(
                        minWidth = 0,
                        maxWidth = constraints.maxWidth - originPlaceable.measuredWidth - arrowPlaceable.measuredWidth - 2 * spacing.toPx()
                            .toInt(),
                        minHeight = 0,
                        maxHeight = Constraints.Infinity
                    )

                    // This branch is also taken when both widths are equal.
                    val measuredPlaceables = subcompose("measure-destination", destination)
                        .first()
                        .measure(measureConstraints)

                    destinationPlaceable = measuredPlaceables
                }
            }
        }

        // Height is computed after remeasuring because a narrowed part may have grown taller.
        val maxHeight =
            kotlin.math.max(
                originPlaceable.measuredHeight,
                kotlin.math.max(arrowPlaceable.measuredHeight, destinationPlaceable.measuredHeight)
            )

        layout(constraints.maxWidth, maxHeight) {
            placeChildren(
                constraints = constraints,
                maxHeight = maxHeight,
                totalContentWidth = totalContentWidth,
                centered = centered,
                originPlaceable = originPlaceable,
                destinationPlaceable = destinationPlaceable,
                arrowPlaceable = arrowPlaceable,
                spacing = spacing,
                placementScope = this
            )
        }
    }
}

// Places the parts left to right, vertically centered, optionally centering the whole row horizontally.
private fun placeChildren(
    maxHeight: Int,
    constraints: Constraints,
    totalContentWidth: Float,
    centered: Boolean,
    originPlaceable: Placeable,
    spacing: Dp,
    arrowPlaceable: Placeable,
    destinationPlaceable: Placeable,
    placementScope: Placeable.PlacementScope
) = placementScope.run {
    // Each part's top is centerY minus half its height, so parts of different heights share one
    // center line.
    val centerY = maxHeight / 2

    // This uses the pre-measure total, not the shrunk widths. After any shrinking that total
    // exceeds maxWidth, so startX is negative and centering is skipped. For example, maxWidth 300
    // and total 220 give startX 40.
    val startX = (constraints.maxWidth - totalContentWidth) / 2

    originPlaceable.place(
        if (startX > 0 && centered) startX.toInt() else 0,
        centerY - originPlaceable.height / 2
    )
    // The arrow starts one spacing, truncated to whole pixels, after the origin's measured width.
    arrowPlaceable.place(
        if (startX > 0 && centered) startX.toInt() + originPlaceable.measuredWidth + spacing.toPx()
            .toInt()
        else originPlaceable.measuredWidth + spacing.toPx().toInt(),
        centerY - arrowPlaceable.height / 2
    )
    // The destination follows the origin, the arrow and two truncated spacings.
    destinationPlaceable.place(
        if (startX > 0 && centered) startX.toInt() + originPlaceable.measuredWidth + arrowPlaceable.measuredWidth + 2 * spacing.toPx()
            .toInt()
        else originPlaceable.measuredWidth + arrowPlaceable.measuredWidth + 2 * spacing.toPx()
            .toInt(),
        centerY - destinationPlaceable.height / 2
    )
}

/**
 * The emission order fixes the indices 0, 1 and 2 read after pre-measuring.
 */
@Composable
private fun preMeasureContent(
    origin: @Composable () -> Unit,
    arrow: @Composable () -> Unit,
    destination: @Composable () -> Unit
) {
    origin()
    arrow()
    destination()
}

/**
 * The origin is emitted first so it lands at index 0 in the branch where both sides are too wide.
 */
@Composable
private fun measureContent(
    origin: @Composable () -> Unit,
    destination: @Composable () -> Unit
) {
    origin()
    destination()
}
