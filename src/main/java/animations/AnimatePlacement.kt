/*
 * Makes a composable slide smoothly to each new window position instead of jumping there. onPlaced
 * records where layout put the element, and the offset block draws it shifted back toward a
 * spring-animated position that chases that target.
 */
package animations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.round
import kotlinx.coroutines.launch

fun Modifier.animatePlacement(): Modifier = composed {
    val scope = rememberCoroutineScope()
    var targetOffset by remember { mutableStateOf(IntOffset.Zero) }
    var animatable by remember {
        mutableStateOf<Animatable<IntOffset, AnimationVector2D>?>(null)
    }
    onPlaced {
        targetOffset = it
            .positionInWindow()
            .round()
    }.offset {
        // Created lazily at the first known target, so the first placement has no shift.
        val anim = animatable ?: Animatable(targetOffset, IntOffset.VectorConverter).also {
            animatable = it
        }
        if (anim.targetValue != targetOffset) {
            scope.launch {
                anim.animateTo(
                    targetValue = targetOffset,
                    animationSpec = spring(stiffness = 400f)
                )
            }
        }
        // The drawn shift is the animated position minus the target: a move from x=100 to x=300
        // starts at -200 and springs down to 0.
        animatable?.let { it.value - targetOffset } ?: IntOffset.Zero
    }
}
