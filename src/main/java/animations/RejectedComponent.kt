/*
 * Draws an animated cross on a filled circle, centered in the enclosing Box. A LaunchedEffect
 * keyed on visible waits, then either reveals the circle and turns two horizontal bars in opposite
 * directions into an X, or turns them back to flat. The rotation lives in an Animatable that the
 * Canvas draw block reads, so each animation frame redraws the bars at the current angle.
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
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import androidx.compose.ui.graphics.Color

@Composable
fun BoxScope.RejectedComponent(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    crossSize: Float = 50f
) {
    // Starts at 0 degrees, so both bars overlap as one horizontal line until the rotation runs;
    // remember keeps it across recompositions.
    val rotation = remember { Animatable(0f) }
    var isVisible by remember { mutableStateOf(false) }
    // A new visible value cancels the running effect and starts it again, so a quick toggle drops
    // any pending delay or half-finished rotation.
    LaunchedEffect(key1 = visible) {
        delay(500)
        if (visible) {
            isVisible = true
            // Lets the circle begin fading in before the bars turn, so the rotation starts 1000 ms
            // after the key change.
            delay(500)
            // The second bar uses the negated angle, so at 45 degrees the two bars are 90 degrees
            // apart and form the X.
            rotation.animateTo(45f, animationSpec = tween(500))
        } else
            rotation.animateTo(0f, animationSpec = tween(500))
    }

    AnimatedVisibility(
        modifier = Modifier
            .animatePlacement()
            .align(Alignment.Center),
        visible = isVisible,
        enter = fadeIn(tween(1500)),
        exit = fadeOut(tween(1500))
    ) {
        Box(contentAlignment = Alignment.Center) {
            // crossSize is half a bar's length in pixels, not dp; with the default 50, each bar
            // spans 100 px across the circle.
            Canvas(modifier = Modifier.size(70.dp)) {
                drawCircle(
                    color = Color(0xFFF13F5E),
                    radius = size.minDimension / 2,
                )
                withTransform({
                    rotate(degrees = rotation.value, center)
                }) {
                    drawLine(
                        strokeWidth = 10f,
                        color = Color.White,
                        start = center.copy(x = center.x - crossSize, y = center.y),
                        end = center.copy(x = center.x + crossSize, y = center.y)
                    )
                }
                // Mirrors the first bar's rotation around the same center, so both bars always
                // cross at the circle's middle.
                withTransform({
                    rotate(degrees = -rotation.value, center)
                }) {
                    drawLine(
                        strokeWidth = 10f,
                        color = Color.White,
                        start = center.copy(x = center.x - crossSize, y = center.y),
                        end = center.copy(x = center.x + crossSize, y = center.y)
                    )
                }

            }
        }
    }
}
