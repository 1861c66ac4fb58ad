/*
 * Shows a spinning progress indicator with a filled circle drawn over it, animates the circle's
 * colour and radius, and fades the whole thing in or out. The visible flag restarts one effect
 * that animates the circle, while AnimatedVisibility runs the fade on its own.
 */
package animations

import androidx.compose.animation.Animatable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing

@Composable
fun AnimatedProgressIndicator(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    color: Color = Color.Black,
    trackColor: Color = Color.Black
) {
    // Holds the circle radius in pixels as read by the Canvas below, starting at 10.
    val progress = remember { Animatable(10f) }
    val col = remember { Animatable(color) }
    // Each change of visible cancels the running effect, including the infinite pulse launched
    // inside it.
    LaunchedEffect(visible) {
        if (visible == false) {
            // The hiding steps run one after another, 300 ms each, so the colour reaches the track
            // colour before the circle grows to 100, all well within the 1500 ms fade-out.
            col.animateTo(trackColor, animationSpec = tween(300))
            progress.animateTo(100f, animationSpec = tween(300, easing = LinearOutSlowInEasing))
        } else {
            col.animateTo(color, animationSpec = tween(300))
            progress.animateTo(60f, animationSpec = tween(300, easing = LinearOutSlowInEasing))
            // Keeps the circle pulsing while the indicator is shown
            launch {
                // Reverse mode swings the radius between 60 and 20 every 800 ms until the effect
                // is cancelled.
                progress.animateTo(
                    targetValue = 20f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(800, easing = LinearEasing),
                        repeatMode = RepeatMode.Reverse
                    )
                )
            }
        }
    }
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(tween(1000)),
        exit = fadeOut(tween(1500))
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(Modifier.size(70.dp), color = color)
            // drawCircle centres on the canvas by default, so the circle sits over the 70 dp
            // spinner.
            Canvas(modifier = Modifier.size(100.dp)) {
                drawCircle(
                    color = col.value,
                    radius = progress.value,
                )
            }
        }
    }
}
