/*
 * Plays a timed sequence of state changes that animate a button container inside a Box. Four
 * remembered states hold visibility, expansion, an enter/exit flag and an alignment. Two effects
 * both restart whenever autoPlay changes, and each acts on only one of its values. The composables
 * below read those states through small private accessors, so each write recomposes the matching
 * AnimatedVisibility or button.
 */
package animations

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

@Composable
fun BoxScope.ExampleContent(
    modifier: Modifier = Modifier,
    autoPlay: Boolean = false,
    onClick: () -> Unit = {}
) {
    // All four states survive recomposition and start in the resting layout: shown, collapsed,
    // entering, top-start.
    val visible = remember { mutableStateOf(true) }
    val expanded = remember { mutableStateOf(false) }
    val enterOrExit = remember { mutableStateOf(true) }
    val alignment = remember { mutableStateOf<Alignment>(Alignment.TopStart) }

    // Runs the exit sequence once autoPlay is switched on
    LaunchedEffect(autoPlay) {
        // Changing autoPlay cancels this coroutine, even mid-delay, and the other effect then
        // writes all four states back.
        if (autoPlay) {
            updateExpanded(expanded, true)
            // Traced timeline: expand at 0 ms, center and start the exit at 500 ms, hide the
            // container at 1000 ms.
            delay(500)
            updateAlignment(alignment, Alignment.Center)
            updateEntering(enterOrExit, false)
            delay(500)
            updateVisible(visible, false)
        }
    }

    // Restores the initial state once autoPlay is switched off
    LaunchedEffect(autoPlay) {
        if (!autoPlay) {
            updateVisible(visible, true)
            // Visibility returns first, so the 500 ms fade-in runs before the container is
            // realigned and collapsed.
            delay(500)
            updateAlignment(alignment, Alignment.TopStart)
            updateEntering(enterOrExit, true)
            updateExpanded(expanded, false)
        }
    }

    // Follows the entering flag, sliding in from 1000 px below and out to 1000 px above, with a
    // 1500 ms fade-out.
    AnimatedVisibility(
        visible = isEntering(enterOrExit),
        modifier = modifier.align(Alignment.Center),
        enter = fadeIn(animationSpec = tween(durationMillis = 500)) + slideInVertically(
            initialOffsetY = { 1000 }
        ),
        exit = fadeOut(animationSpec = tween(durationMillis = 1500)) + slideOutVertically(
            targetOffsetY = { -1000 }
        )
    ) {
    }

    // Alignment is read from state, so switching it from TopStart to Center moves this container.
    AnimatedVisibility(
        visible = isVisible(visible),
        modifier = Modifier.animatePlacement().align(getAlignment(alignment)),
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 500
            )
        ),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 500
            )
        )
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            AnimatedButton(modifier = Modifier, isExpanded = readExpanded(expanded), onClick = onClick)
        }
    }
}

/**
 * Reading value during composition subscribes the caller, so writes through the update functions
 * trigger recomposition.
 */
private fun isVisible(state: MutableState<Boolean>): Boolean = state.value
private fun getAlignment(state: MutableState<Alignment>): Alignment = state.value
private fun updateAlignment(state: MutableState<Alignment>, value: Alignment) { state.value = value }
private fun updateVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun readExpanded(state: MutableState<Boolean>): Boolean = state.value
private fun updateExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun isEntering(state: MutableState<Boolean>): Boolean = state.value
private fun updateEntering(state: MutableState<Boolean>, value: Boolean) { state.value = value }
