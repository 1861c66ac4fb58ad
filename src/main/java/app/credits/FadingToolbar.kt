/*
 * Draws a themed top bar whose background becomes more opaque as the given content scrolls. A
 * remembered fade value is recomputed by fadeFraction whenever the scroll position changes. The
 * bar's container color is backgroundColor with that fade as its alpha. Title, navigation and
 * actions pass straight through to ThemedTopBar.
 */
package app.credits

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import design.composables.DismissAction
import design.composables.ThemedTopBar
import kotlin.math.min

@Composable
public fun FadingToolbar(
    title: String,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
    navigationIcon: DismissAction = DismissAction.NONE,
    onCloseClick: () -> Unit = {},
    actions: @Composable (RowScope.() -> Unit) = FadingToolbarSingletons.fadingToolbarContent,
    backgroundColor: Color = MaterialTheme.colorScheme.surface,
) {
    var fade by remember { mutableStateOf(0f) }

    // The effect restarts on each new scroll value, so fade tracks scrolling; before its first run
    // fade is 0 and the bar is fully transparent.
    LaunchedEffect(scrollState.value) {
        fade = fadeFraction(scrollState.value, scrollState.maxValue)
    }

    ThemedTopBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
        onNavigationClick = onCloseClick,
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundColor.copy(alpha = fade)),
    )
}

// Opacity grows with the scroll position and is full after 200 (or the whole range when shorter).
private fun fadeFraction(scrollValue: Int, maxScroll: Int): Float {
    // A zero range means nothing scrolls, and Int.MAX_VALUE is ScrollState's max before the
    // content is measured, so both cases return full transparency.
    if (maxScroll != 0 && maxScroll != Int.MAX_VALUE) {
        // .dp.value gives back the same number, so for example value 50 with max 1000 gives 50 /
        // 200 = 0.25, and value 300 is clamped to 1.
        return (scrollValue / min(200, maxScroll).dp.value).coerceIn(0f, 1f)
    }
    return 0f
}
