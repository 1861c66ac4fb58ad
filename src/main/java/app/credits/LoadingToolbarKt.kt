/*
 * Both composables stack a top bar over an animated loading indicator in one Column, so the
 * indicator sits right under the bar and pushes later content down as it appears. LoadingToolbar
 * builds the bar with ThemedTopBar, while LoadingFadingToolbar passes a ScrollState to
 * FadingToolbar instead. In both, dismissAction becomes the bar's navigation icon,
 * navigationAction its click handler, and the navigationIcon lambda fills the bar's actions slot.
 */
package app.credits

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import design.composables.DismissAction
import design.composables.ThemedTopBar
import androidx.compose.foundation.ScrollState

@Composable
fun LoadingToolbar(
    title: String,
    modifier: Modifier = Modifier,
    dismissAction: DismissAction? = DismissAction.NONE,
    navigationAction: () -> Unit = {},
    navigationIcon: @Composable (RowScope.() -> Unit) = LoadingToolbarComposables.toolbarPlaceholder,
    visible: Boolean = false,
    backgroundColor: Color = MaterialTheme.colorScheme.background
) {
    // The derived state is rebuilt whenever visible changes and only mirrors that value, so the
    // indicator follows the caller's flag on each recomposition.
    val isVisible = remember(visible) { derivedStateOf { visible } }

    Column(
        modifier = modifier
    ) {
        ThemedTopBar(
            title = title,
            navigationIcon = dismissAction ?: DismissAction.NONE,
            onNavigationClick = navigationAction,
            actions = navigationIcon,
            colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundColor)
        )
        // Flipping visible animates the indicator in or out instead of making it appear or vanish
        // at once.
        AnimatedVisibility(
            visible = isVisible.value,
            content = LoadingToolbarComposables.animatedIndicator
        )
    }
}

@Composable
fun LoadingFadingToolbar(
    title: String,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
    dismissAction: DismissAction? = DismissAction.NONE,
    navigationAction: () -> Unit = {},
    navigationIcon: @Composable (RowScope.() -> Unit) = LoadingToolbarComposables.emptyContent,
    visible: Boolean = false,
    backgroundColor: Color = MaterialTheme.colorScheme.background
) {
    val isVisible = remember(visible) { derivedStateOf { visible } }

    Column(
        modifier = modifier
    ) {
        FadingToolbar(
            title = title,
            scrollState = scrollState,
            navigationIcon = dismissAction ?: DismissAction.NONE,
            onCloseClick = navigationAction,
            actions = navigationIcon,
            backgroundColor = backgroundColor
        )
        // Unlike LoadingToolbar, this uses animatedIndicatorTop as the indicator, and its default
        // actions content is emptyContent rather than toolbarPlaceholder.
        AnimatedVisibility(
            visible = isVisible.value,
            content = LoadingToolbarComposables.animatedIndicatorTop
        )
    }
}
