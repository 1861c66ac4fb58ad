/*
 * Shows Material 3 snackbars from composition and reports how each one ended, and hosts them in a
 * container that can be swiped sideways to dismiss. ShowErrorSnackbar passes a localized OK action
 * and an indefinite duration to ShowSnackbar, which queues the message on a shared
 * SnackbarHostState and sends the result to one of two callbacks. SwipeableSnackbarHost renders
 * whatever that host state is currently showing. It measures the snackbar and uses its width as
 * the swipe distance that dismisses it.
 */
package app.credits

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.offset
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.launch
import resources.R

/**
 * Because onActionPerformed defaults to onDismissed, a caller who passes only onDismissed gets the
 * same callback whether OK is pressed or the snackbar is dismissed.
 */
@Composable
fun ShowErrorSnackbar(
    snackbarHostState: SnackbarHostState,
    message: String,
    duration: SnackbarDuration = SnackbarDuration.Indefinite,
    onDismissed: (() -> Unit)? = null,
    onActionPerformed: (() -> Unit)? = onDismissed,
) {
    ShowSnackbar(
        snackbarHostState,
        message,
        stringResource(R.string.OK),
        duration,
        onDismissed,
        onActionPerformed
    )
}

@Composable
fun ShowSnackbar(
    snackbarHostState: SnackbarHostState,
    message: String,
    actionLabel: String,
    duration: SnackbarDuration = SnackbarDuration.Short,
    onDismissed: (() -> Unit)? = null,
    onActionPerformed: (() -> Unit)? = onDismissed,
) {
    // The Unit key requests the snackbar once per entry into composition, so a new message or new
    // callbacks on recomposition do not show another one. If this leaves composition while
    // showSnackbar is suspended, the coroutine is cancelled and neither callback runs.
    LaunchedEffect(Unit) {
        launch {
            val snackbarResult = snackbarHostState.showSnackbar(
                message = message,
                actionLabel = actionLabel,
                duration = duration,
            )
            // Dismissed also covers a swipe in SwipeableSnackbarHost, because that path calls
            // dismiss() on the current snackbar data.
            when (snackbarResult) {
                SnackbarResult.Dismissed -> {
                    onDismissed?.invoke()
                }
                SnackbarResult.ActionPerformed -> {
                    onActionPerformed?.invoke()
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeableSnackbarHost(
    hostState: SnackbarHostState
) {
    // Nothing is composed while no snackbar is showing, so the remembered size and swipe state
    // start fresh, at Initial, for the next snackbar.
    if (hostState.currentSnackbarData == null) {
        return
    }
    var snackbarSize by remember { mutableStateOf(Size.Zero) }
    val swipeableState = rememberSwipeableState(DismissValue.Initial)
    // Before the first layout the width is 0, which would put all three anchors at 0. Using 1f
    // keeps them distinct until a real width arrives. For example, a width of 360px gives anchors
    // -360, 0 and 360.
    val maxDismissOffset = remember(snackbarSize) {
        if (snackbarSize.width == 0f) {
            1f
        } else {
            snackbarSize.width
        }
    }
    // The effect joins composition when a swipe animation starts. Its onDispose runs when the
    // animation stops and this branch leaves composition, so the settled value is checked once per
    // animation.
    if (swipeableState.isAnimationRunning) {
        DisposableEffect(Unit) {
            onDispose {
                // A snackbar swiped off to either side is dismissed
                when (swipeableState.currentValue) {
                    DismissValue.Right, DismissValue.Left -> hostState.currentSnackbarData?.dismiss()
                    else -> Unit
                }
            }
        }
    }
    // Swipe offsets are in pixels and offset takes dp, so the offset is converted with the
    // current density.
    val offset = with(LocalDensity.current) { swipeableState.offset.value.toDp() }
    // A release past 30% of the gap between anchors, such as 108px on a 360px snackbar, settles at
    // a side anchor. Anything less springs back to Initial.
    SnackbarHost(
        hostState = hostState,
        modifier = Modifier
            .onGloballyPositioned { coordinates ->
                val width = coordinates.size.width.toFloat()
                val height = coordinates.size.height.toFloat()
                // A new size re-keys maxDismissOffset and therefore moves the anchors.
                snackbarSize = Size(width, height)
            }
            .swipeable(
                state = swipeableState,
                anchors = mapOf(
                    -maxDismissOffset to DismissValue.Left,
                    0f to DismissValue.Initial,
                    maxDismissOffset to DismissValue.Right,
                ),
                orientation = Orientation.Horizontal,
                thresholds = { _, _ -> FractionalThreshold(0.3f) }
            ),
    ) { snackbarData ->
        Snackbar(
            snackbarData = snackbarData,
            modifier = Modifier.offset(x = offset),
            containerColor = MaterialTheme.colorScheme.inverseSurface,
            contentColor = MaterialTheme.colorScheme.inverseOnSurface
        )
    }
}
