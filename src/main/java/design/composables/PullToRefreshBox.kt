/*
 * Wraps Material 3's PullToRefreshBox so that its indicator uses the theme's primary color on a
 * surface-colored container, centered at the top. ThemedPullToRefreshBox passes its arguments
 * through unchanged and fills the indicator slot with PullToRefreshBoxContent.
 */
package design.composables

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ThemedPullToRefreshBox(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    state: PullToRefreshState = rememberPullToRefreshState(),
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit
) {
    // The same state and isRefreshing go to both the box and the indicator, so the indicator
    // follows the pull that the box tracks.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        state = state,
        contentAlignment = contentAlignment,
        indicator = {
            PullToRefreshBoxContent(
                state = state,
                isRefreshing = isRefreshing,
                boxScope = this
            )
        },
        content = content
    )
}

@Composable
private fun PullToRefreshBoxContent(
    state: PullToRefreshState,
    isRefreshing: Boolean,
    boxScope: BoxScope
) {
    PullToRefreshDefaults.Indicator(
        state = state,
        isRefreshing = isRefreshing,
        color = MaterialTheme.colorScheme.primary,
        containerColor = MaterialTheme.colorScheme.surface,
        modifier = with(boxScope) {
            // align is a BoxScope member, so with(boxScope) is needed to reach it outside the
            // box's own lambda.
            Modifier.align(Alignment.TopCenter)
        }
    )
}
