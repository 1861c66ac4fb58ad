/*
 * Draws a check mark that strokes itself in over a filled circle centered in the enclosing Box. A
 * LaunchedEffect keyed on visible waits, reveals the circle, then animates a progress value from 0
 * to 1; when visible is false it only snaps progress back to 0. The Canvas reads progress on each
 * frame and splits it in halves: the first half grows the short left arm, and the second half
 * grows the long right arm from the shared corner.
 */
package animations

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import androidx.compose.ui.graphics.Color

@Composable
fun BoxScope.SuccessComponent(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    checkSize: Float = 50f
) {
    // Covers both arms in one 0 to 1 range; at 0 no line is drawn.
    val progress = remember { Animatable(0f) }
    var isVisible by remember { mutableStateOf(false) }
    // A new visible value cancels the running effect, so the delays and the animation start again
    // from the current progress.
    LaunchedEffect(key1 = visible) {
        delay(500)
        if (visible) {
            isVisible = true
            delay(500)
            // Lasts 1000 ms in total, so each arm takes 500 ms.
            progress.animateTo(1f, animationSpec = tween(1000))
        } else
            progress.snapTo(0f)
    }
    AnimatedVisibility(
        visible = isVisible,
        modifier = Modifier
            .animatePlacement()
            .align(Alignment.Center),
        enter = fadeIn(tween(1500)),
        exit = fadeOut(tween(1500))
    ) {
        Box(contentAlignment = Alignment.Center) {
            Canvas(modifier = Modifier.size(70.dp)) {
                val green = Color(0xFF29D99A)
                drawCircle(
                    color = green,
                    radius = size.minDimension / 2,
                )
                val centerX = center.x
                val centerY = center.y

                // Points to make the "✓"
                val startX = centerX - checkSize / 2
                // The corner sits left of and below center, since y grows downward on the Canvas;
                // with checkSize 50 it is 6.25 px left and about 16.7 px down.
                val midX = centerX - checkSize / 8
                val midY = centerY + checkSize / 3
                val endX = centerX + checkSize / 2
                // The tip sits above center, which makes the right arm longer than the left one.
                val endY = centerY - checkSize / 3

                // Scales the first arm by min(progress, 0.5) times 2, so it reaches the corner at
                // 0.5 and stays full after that; for example, progress 0.25 draws half the arm.
                if (progress.value > 0)
                    drawLine(
                        strokeWidth = 8f,
                        color = Color.White,
                        start = center.copy(startX, centerY),
                        end = center.copy(
                            startX + (midX - startX) * progress.value.coerceAtMost(0.5f) * 2,
                            centerY + (midY - centerY) * progress.value.coerceAtMost(0.5f) * 2
                        )
                    )
                // Scales the second arm by (progress minus 0.5) times 2: at 0.75 it reaches
                // halfway from the corner to the tip, and at 1 it reaches the tip.
                if (progress.value > 0.5f)
                    drawLine(
                        strokeWidth = 8f,
                        color = Color.White,
                        start = center.copy(midX, midY),
                        end = center.copy(
                            midX + (endX - midX) * (progress.value - 0.5f) * 2,
                            midY + (endY - midY) * (progress.value - 0.5f) * 2
                        )
                    )
            }
        }
    }
}
