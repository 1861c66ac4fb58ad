package app.ui.components

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Creates a shape whose top corners use this radius and whose bottom corners are zero. */
fun Dp.createCornerRadii(): RoundedCornerShape = RoundedCornerShape(
    CornerSize(this),
    CornerSize(this),
    CornerSize(0.dp),
    CornerSize(0.dp),
)

/**
 * Returns a click handler that ignores clicks arriving within [durationMillis] of the last accepted one.
 */
@Composable
fun onDebounceClick(
    durationMillis: Long = 500L,
    onClick: () -> Unit,
): () -> Unit {
    // Starting at 0 means the first click is always accepted, because the elapsed time from the
    // epoch exceeds any realistic duration.
    val lastClickTime = remember { mutableLongStateOf(0L) }

    // The time state is kept outside this key set, so a new onClick or duration does not reset the
    // debounce window.
    return remember(durationMillis, onClick) {
        {
            handleDebouncedClick(durationMillis, onClick, lastClickTime)
        }
    }
}

private fun getLastClickTime(state: MutableLongState): Long = state.longValue

private fun setLastClickTime(state: MutableLongState, value: Long) {
    state.longValue = value
}

private fun handleDebouncedClick(
    durationMillis: Long,
    onClick: () -> Unit,
    lastClickTime: MutableLongState,
) {
    val now = System.currentTimeMillis()
    // Uses >=, so with 500 ms a click exactly 500 ms after the last accepted one goes through.
    // Rejected clicks do not extend the window.
    if (now - getLastClickTime(lastClickTime) >= durationMillis) {
        setLastClickTime(lastClickTime, now)
        onClick()
    }
}
