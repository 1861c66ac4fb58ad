/*
 * Draws an empty placeholder box with a bright band sweeping across it. By default the band is a
 * faint, bright, faint white gradient 400 dp wide that crosses the box in one second at linear
 * speed and then restarts, and SrcIn keeps it only where the placeholder is painted. The effect
 * object from rememberShimmerEffect holds the animation progress and draws the band from inside
 * the modifier chain.
 */
package shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import theme.AppTheme

@Composable
internal fun ShimmerBox(
        modifier: Modifier = Modifier,
        theme: ShimmerTheme = ShimmerTheme(
                animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 1000, easing = LinearEasing),
                        repeatMode = RepeatMode.Restart
                ),
                blendMode = BlendMode.SrcIn,
                rotation = 0f,
                shaderColors = listOf(
                        Color.White.copy(alpha = 0.2f),
                        Color.White.copy(alpha = 1.0f),
                        Color.White.copy(alpha = 0.2f)
                ),
                shaderColorStops = listOf(0f, 0.5f, 1f),
                shimmerWidth = 400.dp
        )
) {
    // Remembered without keys, so the theme and density-derived padding of the first composition
    // stay in use for the life of this call site.
    val shimmerEffect = rememberShimmerEffect(theme)

    // The Box has no children, so its size comes from the caller's modifier alone.
    Box(
            modifier = modifier
                       // Rotate the shimmer effect in it's container
                       .graphicsLayer(rotationZ = theme.rotation)

                       // Order matters here
                       // We first add the placeholder to the element
                       .background(AppTheme.colors.shimmerPlaceholder)

                       // We then draw the shimmer effect on it
                       .drawWithContent { with(shimmerEffect) { drawShimmer() } }

                       // We finally add a background layer to soften the shimmer.
                       .background(AppTheme.colors.shimmerOverlay)
    )
}
