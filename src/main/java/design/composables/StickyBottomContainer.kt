/*
 * Draws a full-width bottom surface with a 10 dp shadow and rounded corners, and a variant that
 * slides that surface away depending on scroll. The animated variant reads the given ScrollState
 * on each recomposition and passes the caller's modifier and content unchanged to the plain
 * container.
 */
package design.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import app.ui.components.createCornerRadii

@Composable
fun StickyBottomContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    val dimens = 10.dp
    val surfaceRadius = 24.dp

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(dimens, surfaceRadius.createCornerRadii(), clip = false)
            .background(MaterialTheme.colors.surface, surfaceRadius.createCornerRadii())
            .then(modifier)
    ) {
        content()
    }
}

@Composable
fun StickyBottomContainerWithScrollAnimation(
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    // Always shown at the top of the content, otherwise only while scrolling up
    val isVisible = if (scrollState.value == 0) {
        true
    } else scrollState.isScrollingUp()

    AnimatedVisibility(
        visible = isVisible,
        enter = slideInVertically(
            initialOffsetY = { it },
            animationSpec = spring(stiffness = 50f)
        ),
        exit = slideOutVertically(
            targetOffsetY = { it },
            animationSpec = spring(stiffness = 50f)
        )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            StickyBottomContainer(
                modifier = modifier,
                content = content
            )
        }
    }
}
