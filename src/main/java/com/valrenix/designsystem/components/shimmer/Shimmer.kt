/*
 * composed gives each element that uses the modifier its own effect, remembered across
 * recompositions and drawn in the element's draw phase; the drawWithContent block calls
 * drawShimmer and does not call drawContent itself.
 */
package com.valrenix.designsystem.components.shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import shimmer.ShimmerTheme
import shimmer.rememberShimmerEffect

/** Sweeps the loading shimmer over the element: ShimmerBox's band, 400dp wide, once a second from the left edge. */
fun Modifier.shimmer(): Modifier = composed {
    // Colours go from 20% white to full white and back at stops 0, 0.5 and 1, so the centre is
    // brightest; SrcIn keeps the band only where the element already has pixels, and Restart jumps
    // back each cycle instead of reversing.
    val effect = rememberShimmerEffect(
        ShimmerTheme(
            animationSpec = infiniteRepeatable(tween(durationMillis = 1000, easing = LinearEasing), RepeatMode.Restart),
            blendMode = BlendMode.SrcIn,
            rotation = 0f,
            shaderColors = listOf(Color.White.copy(alpha = 0.2f), Color.White, Color.White.copy(alpha = 0.2f)),
            shaderColorStops = listOf(0f, 0.5f, 1f),
            shimmerWidth = 400.dp,
        )
    )
    drawWithContent { with(effect) { drawShimmer() } }
}
