/*
 * Draws an animated icon in the centre of the enclosing Box: a filled circle whose radius springs
 * out, with white strokes that draw themselves on top of it. Five coroutines keyed on visible set
 * the timing of six Animatable values. The two Canvas draw blocks read those values, so each
 * animation frame redraws with new radii and stroke lengths. Hiding resets every value, so the
 * next show replays the whole sequence from the start.
 */
package animations

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * Each LaunchedEffect below is keyed on visible, so toggling it cancels any sequence still running
 * and starts the matching show or hide branch.
 */
@Composable
fun BoxScope.ErrorAssetComponent(
    visible: Boolean = true
) {
    // Progress fraction for the four paths that finish last in the circle sequence. It starts at
    // 0, when those strokes are empty.
    val circleScaleAnim = remember { Animatable(0f) }
    val lineAnim1 = remember { Animatable(0f) }
    val lineAnim2 = remember { Animatable(0f) }
    val lineAnim3 = remember { Animatable(0f) }
    val lineAnim4 = remember { Animatable(0f) }
    // Despite its name, this value scales the circle's radius, not its opacity. It starts at 0.3,
    // so the circle first appears at 30% of full size.
    val alphaCircle = remember { Animatable(0.3f) }

    // The show sequence runs in order, since each animateTo suspends until it ends. The radius
    // grows from 0.3 to 1.0 between 250 and 650 ms, eases back to 0.9 by 950 ms, and only then
    // does circleScaleAnim run from 950 to 1075 ms.
    LaunchedEffect(visible) {
        if (visible) {
            delay(250)
            alphaCircle.animateTo(1f, animationSpec = tween(400, easing = FastOutSlowInEasing))
            alphaCircle.animateTo(0.9f, animationSpec = tween(300, easing = FastOutSlowInEasing))
            circleScaleAnim.animateTo(1f, animationSpec = tween(125))
        } else {
            // The strokes clear at once while the fade-out is still running. The circle keeps its
            // size for 250 ms, then jumps back to 0.3.
            circleScaleAnim.snapTo(0f)
            delay(250)
            alphaCircle.snapTo(0.3f)
        }
    }
    // Each line fraction gets its own coroutine so its fixed start time runs in parallel with the
    // circle sequence. The strokes start at 900, 1000, 1100 and 1200 ms and each lasts 125 ms, so
    // the last one completes at 1325 ms.
    LaunchedEffect(visible) {
        if (!visible) {
            lineAnim1.snapTo(0f)
        } else {
            delay(900)
            lineAnim1.animateTo(1f, animationSpec = tween(125))
        }
    }

    LaunchedEffect(visible) {
        if (!visible) {
            lineAnim2.snapTo(0f)
        } else {
            delay(1000)
            lineAnim2.animateTo(1f, animationSpec = tween(125))
        }
    }

    LaunchedEffect(visible) {
        if (!visible) {
            lineAnim3.snapTo(0f)
        } else {
            delay(1100)
            lineAnim3.animateTo(1f, animationSpec = tween(125))
        }
    }

    LaunchedEffect(visible) {
        if (!visible) {
            lineAnim4.snapTo(0f)
        } else {
            delay(1200)
            lineAnim4.animateTo(1f, animationSpec = tween(125))
        }
    }

    // The 500 ms fade is layered on top of the Animatable values and does not wait for them.
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier
            .animatePlacement()
            .align(Alignment.Center),
        enter = fadeIn(animationSpec = tween(500)),
        exit = fadeOut(animationSpec = tween(500)),
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            Canvas(
                modifier = Modifier
                    .size(80.dp),
            ) {
                // With an 80 dp canvas at density 2 (160 px), the radius goes 24 px → 80 px → 72
                // px through the show sequence.
                drawCircle(
                    color = Color(4284500223),
                    radius = (size.minDimension / 2) * alphaCircle.value,
                )
            }

            // The strokes use a smaller 50 dp canvas. Both canvases share the Box's centre, so the
            // icon sits inside the circle.
            Canvas(
                modifier = Modifier
                    .size(50.dp),
            ) {
                drawErrorAssetPaths(
                    animValue = circleScaleAnim,
                    lineAnim1 = lineAnim1,
                    lineAnim2 = lineAnim2,
                    lineAnim3 = lineAnim3,
                    lineAnim4 = lineAnim4
                )
            }
        }
    }
}

/**
 * All geometry is rebuilt on every draw from fractions of the current canvas size, so the icon
 * scales with the canvas. Each Animatable sets how much of its paths is visible.
 */
private fun DrawScope.drawErrorAssetPaths(
    animValue: Animatable<Float, AnimationVector1D>,
    lineAnim1: Animatable<Float, AnimationVector1D>,
    lineAnim2: Animatable<Float, AnimationVector1D>,
    lineAnim3: Animatable<Float, AnimationVector1D>,
    lineAnim4: Animatable<Float, AnimationVector1D>
) {
    val w = size.width
    val h = size.height

    // Anchor points as fractions of the canvas size
    val cableEnd = Offset(w * 0.15f, h * 0.85f)
    // At 100 px square, this point is (37.5, 62.5). That makes p1 run to (15, 85), about 31.8 px
    // long.
    val cableJoint = Offset(w * 0.375f, h * 0.625f)
    val leftCurveEnd = Offset(w * 0.3f, h * 0.55f)
    val leftCorner = Offset(w * 0.3f, h * 0.45f)
    val topCorner = Offset(w * 0.5f, h * 0.25f)
    val bottomCurveStart = Offset(w * 0.45f, h * 0.7f)
    val bottomCurveEnd = Offset(w * 0.55f, h * 0.7f)
    val rightCorner = Offset(w * 0.75f, h * 0.5f)
    val socketJoint = Offset(w * 0.625f, h * 0.375f)
    val socketCableEnd = Offset(w * 0.4f, h * 0.15f)
    val socketCorner = Offset(w * 0.85f, h * 0.6f)
    val upperPinTip = Offset(w * 0.55f, h * 0.3f)
    val upperPinBase = Offset(w * 0.7f, h * 0.15f)
    val lowerPinTip = Offset(w * 0.7f, h * 0.45f)
    val lowerPinBase = Offset(w * 0.85f, h * 0.3f)
    val leftCurveControl = Offset(w * 0.25f, h * 0.5f)
    val bottomCurveControl = Offset(w * 0.5f, h * 0.75f)

    // Each stroke is a separate Path so that each one can be measured and cut back on its own.
    val p1 = Path().apply { moveTo(cableJoint.x, cableJoint.y); lineTo(cableEnd.x, cableEnd.y) }
    val p2 = Path().apply { moveTo(leftCurveEnd.x, leftCurveEnd.y); lineTo(cableJoint.x, cableJoint.y) }
    val p3 = Path().apply { moveTo(cableJoint.x, cableJoint.y); lineTo(bottomCurveStart.x, bottomCurveStart.y) }
    val p4 = Path().apply { moveTo(topCorner.x, topCorner.y); lineTo(leftCorner.x, leftCorner.y); quadraticBezierTo(leftCurveControl.x, leftCurveControl.y, leftCurveEnd.x, leftCurveEnd.y) }
    val p5 = Path().apply { moveTo(bottomCurveStart.x, bottomCurveStart.y); quadraticBezierTo(bottomCurveControl.x, bottomCurveControl.y, bottomCurveEnd.x, bottomCurveEnd.y) }
    val p6 = Path().apply { moveTo(bottomCurveEnd.x, bottomCurveEnd.y); lineTo(rightCorner.x, rightCorner.y) }
    val p7 = Path().apply { moveTo(socketJoint.x, socketJoint.y); lineTo(socketCorner.x, socketCorner.y) }
    val p8 = Path().apply { moveTo(lowerPinBase.x, lowerPinBase.y); lineTo(lowerPinTip.x, lowerPinTip.y) }
    val p9 = Path().apply { moveTo(socketCableEnd.x, socketCableEnd.y); lineTo(socketJoint.x, socketJoint.y) }
    val p10 = Path().apply { moveTo(upperPinBase.x, upperPinBase.y); lineTo(upperPinTip.x, upperPinTip.y) }

    // Draws the part of the path whose length fraction is given by the animation
    fun drawSegment(path: Path, anim: Animatable<Float, AnimationVector1D>) {
        // forceClosed is false, so the measured length covers only the open stroke, with no
        // closing edge added.
        val measure = PathMeasure().apply { setPath(path, false) }
        val segment = Path()
        // This takes the stretch from the path's start up to the animated fraction of its length.
        // For p1 at 0.5, that is about 15.9 of its 31.8 px. At 0, the range has zero length.
        measure.getSegment(0f, measure.length * anim.value, segment)
        drawPath(
            path = segment,
            color = Color.White,
            style = Stroke(width = 10f, cap = StrokeCap.Round)
        )
    }

    // The fractions are shared. lineAnim2 drives p1 and p3 together, lineAnim1 drives p2 and p7,
    // and animValue drives p4, p8, p9 and p10, so the strokes in each group grow in step.
    drawSegment(p1, lineAnim2)
    drawSegment(p2, lineAnim1)
    drawSegment(p3, lineAnim2)
    drawSegment(p4, animValue)
    drawSegment(p5, lineAnim3)
    drawSegment(p6, lineAnim4)
    drawSegment(p7, lineAnim1)
    drawSegment(p8, animValue)
    drawSegment(p9, animValue)
    drawSegment(p10, animValue)
}
