package shimmer

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.withSaveLayer
import androidx.compose.ui.platform.LocalDensity

internal class ShimmerEffect(private val theme: ShimmerTheme, padding: Float) {

    private val progress = Animatable(initialValue = 0f)

    // In order to provide the smoothest transition possible we add a padding to the edges of our container.
    // This padding guarantees that at first and last frames we see the same color.
    // We can use the shimmerWidth of the theme as the padding. This value is exposed as 'shimmerWidth' to the theme.
    private val padding: Float = padding

    fun ContentDrawScope.drawShimmer() {

        // Calculate the two points of the linear gradient shader
        val x = progress.value
        // The band starts one padding left of the box and ends one padding past it; at x = 0 and x
        // = 1 it is fully outside, so both ends look the same.
        val topLeft = Offset(
                -padding + (size.width + padding * 2f) * x, 0f
        )
        // The gradient spans exactly one padding, so the band is as wide as shimmerWidth.
        val bottomRight = topLeft + Offset(padding, 0f)

        // Init Shader Paint before draw
        val paint = Paint().apply {
            shader = LinearGradientShader(
                    from = topLeft,
                    to = bottomRight,
                    colors = theme.shaderColors,
                    colorStops = theme.shaderColorStops
            )
            blendMode = theme.blendMode
        }

        val rect = size.toRect()

        // The save layer isolates the blend so SrcIn uses only this content, not what lies
        // beneath.
        drawIntoCanvas { canvas ->
            // Draw the shimmer effect over the content
            canvas.withSaveLayer(rect, Paint()) {
                // Draw the container's content
                drawContent()
                // Compose the shimmer effect over the content
                // Default blend mode 'BlendMode.SRC_IN' intersects both gradients and content
                canvas.drawRect(rect, paint)
            }
        }
    }

    suspend fun runShimmerLoop() {
        while (true) {
            // Each pass animates from 0 to 1 with the theme spec, then jumps back, giving a
            // one-way sweep.
            progress.animateTo(targetValue = 1f, animationSpec = theme.animationSpec)

            // Restart from the beginning for the next pass
            progress.snapTo(targetValue = 0f)
        }
    }

}

@Composable
internal fun rememberShimmerEffect(theme: ShimmerTheme): ShimmerEffect {
    // The width in pixels is read once at first composition; later density changes are not picked
    // up because of remember.
    val padding: Float = LocalDensity.current.run { theme.shimmerWidth.toPx() }
    // The effect and its Animatable survive recomposition; a new theme passed later is ignored.
    val shimmerEffect: ShimmerEffect = remember { ShimmerEffect(theme, padding) }

    // 'runShimmerLoop' is an infinite animation loop
    // NEVER run it directly on composables
    LaunchedEffect(key1 = Unit) { shimmerEffect.runShimmerLoop() }

    return shimmerEffect
}
