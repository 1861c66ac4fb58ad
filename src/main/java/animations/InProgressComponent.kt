/*
 * Draws an animated progress indicator centred in a Box: a filled circle with a white arc that
 * grows clockwise from the top, a fixed short hand, a longer hand that sweeps a full turn, and a
 * centre dot. Two Animatables drive the drawing, and a LaunchedEffect keyed on the animating flag
 * either runs them one after the other or snaps them back to their starting values.
 */
package animations

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.dp

@Composable
fun BoxScope.InProgressComponent(
    modifier: Modifier = Modifier,
    animating: Boolean = true,
    offset: Float = 50f,
    strokeWidth: Float = 8f,
    gap: Float = 20f
) {
    // Controls the fade in; nothing in this function sets it back to false.
    var isAnimating by remember { mutableStateOf(false) }

    val progress = remember { androidx.compose.animation.core.Animatable(0f) }
    // Despite its name, this value is used as the long hand's rotation angle; 90 points it at
    // three o'clock.
    val radius = remember { androidx.compose.animation.core.Animatable(90f) }

    // Changing animating cancels the running coroutine and restarts it with the new value.
    LaunchedEffect(animating) {
        if (animating) {
            isAnimating = true
            progress.animateTo(targetValue = 1f, animationSpec = tween(2000))
            // animateTo suspends, so the hand only starts turning after the arc has finished its
            // 2000 ms fill; 90 becomes 450, one full clockwise turn.
            radius.animateTo(targetValue = radius.value + 360f, animationSpec = tween(2000))
        } else {
            progress.snapTo(0f)
            radius.snapTo(90f)
        }
    }
    AnimatedVisibility(
        modifier = Modifier.animatePlacement().align(Alignment.Center),
        visible = isAnimating,
        enter = fadeIn(tween(1500)),
        exit = fadeOut(tween(1500))
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Reading the Animatable values inside the draw block redraws the canvas on every
            // animation frame.
            Canvas(modifier = Modifier.size(70.dp)) {
                val r = size.width / 2

                drawCircle(
                    color = Color(0xFFFDB600),
                    radius = r,
                )

                // The stroke is centred on its path, so the box is inset by strokeWidth / 2 + gap
                // on each side: with the defaults that is 24 px, and r = 100 gives a 152 px box
                // starting at 24.
                drawArc(
                    color = Color.White,
                    startAngle = -90f,
                    sweepAngle = 360f * progress.value,
                    topLeft = Offset(
                        center.x - r + strokeWidth / 2 + gap,
                        center.y - r + strokeWidth / 2 + gap
                    ),
                    size = Size(r * 2 - strokeWidth - gap * 2, r * 2 - strokeWidth - gap * 2),
                    useCenter = false,
                    style = Stroke(
                        width = strokeWidth,
                    )
                )

                // The line is drawn pointing up, so 127.5 degrees clockwise leaves it pointing
                // down and to the right at half the offset length (25 px by default).
                rotate(degrees = 127.5f, pivot = center) {
                    drawLine(
                        color = Color.White,
                        start = center,
                        end = center.copy(y = center.y - offset / 2),
                        strokeWidth = 6f
                    )
                }

                rotate(degrees = radius.value, pivot = center) {
                    drawLine(
                        color = Color.White,
                        start = center,
                        end = center.copy(y = center.y - offset * 0.75f),
                        strokeWidth = 4f
                    )
                }
                drawCircle(
                    color = Color.White,
                    radius = 5f,
                    center = center,
                )
            }
        }
    }
}
