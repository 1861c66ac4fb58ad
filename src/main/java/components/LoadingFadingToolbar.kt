/*
 * Draws a screen's top bar that turns opaque as the content scrolls, stacked in a column above an
 * optional progress bar.
 */
package components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import design.composables.DismissAction
import design.composables.ThemedLinearProgressIndicator
import design.composables.ThemedTopBar

/** Top bar whose background fades in as [scrollState] leaves the top; a progress bar under it while [isLoading]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoadingFadingToolbar(
    title: String,
    scrollState: ScrollState,
    navigationIcon: DismissAction = DismissAction.NONE,
    onNavigationClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    isLoading: Boolean = false,
) = Column {
    // scrollState.value is in pixels: 0 gives a transparent bar, 50 gives alpha 0.5, and 100 or
    // more stays fully opaque. Reading it here recomposes the bar on every scroll change.
    val fade = (scrollState.value / 100f).coerceIn(0f, 1f)
    ThemedTopBar(
        title = title, navigationIcon = navigationIcon, onNavigationClick = onNavigationClick, actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface.copy(alpha = fade)),
    )
    // The indicator sits below the bar and fills its width.
    if (isLoading) ThemedLinearProgressIndicator(Modifier.fillMaxWidth())
}
