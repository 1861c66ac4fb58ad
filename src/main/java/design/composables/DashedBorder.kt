/*
 * Adds a dashed-border modifier that draws the content first and then strokes a shape's outline
 * over it. The Color overload wraps the color in a SolidColor and defers to the Brush overload,
 * which hands each draw pass to drawDashedBorder.
 */
package design.composables

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

fun Modifier.dashedBorder(
  color: Color,
  shape: Shape,
  strokeWidth: Float,
  dashLength: Float,
  gapLength: Float,
  cap: StrokeCap
): Modifier {
  return dashedBorder(
    SolidColor(color),
    shape,
    strokeWidth,
    dashLength,
    gapLength,
    cap
  )
}

fun Modifier.dashedBorder(
  brush: Brush,
  shape: Shape,
  strokeWidth: Float,
  dashLength: Float,
  gapLength: Float,
  cap: StrokeCap
): Modifier {
  return drawWithContent {
    drawDashedBorder(
      shape,
      strokeWidth,
      dashLength,
      gapLength,
      cap,
      brush,
      this
    )
  }
}

/**
 * strokeWidth, dashLength and gapLength are read as dp and converted with the scope's density, so
 * at density 3 a width of 2 becomes 6 px; the outline is rebuilt from the current size on every
 * draw.
 */
private fun drawDashedBorder(
  shape: Shape,
  strokeWidth: Float,
  dashLength: Float,
  gapLength: Float,
  cap: StrokeCap,
  brush: Brush,
  drawScope: ContentDrawScope
) {
  val outline = shape.createOutline(drawScope.size, drawScope.layoutDirection, drawScope)
  // The interval array holds one dash and one gap with phase 0, so the pattern repeats dash, gap
  // from the outline's start point.
  val stroke = Stroke(
    width = drawScope.run { strokeWidth.dp.toPx() },
    cap = cap,
    pathEffect = PathEffect.dashPathEffect(
      floatArrayOf(
        drawScope.run { dashLength.dp.toPx() },
        drawScope.run { gapLength.dp.toPx() }
      ), 0f
    )
  )
  // The border is drawn on top of the content.
  drawScope.drawContent()
  // The stroke is centered on the outline, so half of its width lies outside the shape's edge.
  drawScope.drawOutline(outline, brush, style = stroke)
}
