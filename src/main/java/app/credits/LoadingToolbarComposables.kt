/*
 * Holds composable lambdas as properties of an object, so toolbar slots and sample layouts can be
 * passed around as values. toolbarLayout sets two LoadingToolbar calls side by side in a Row with
 * 16dp gaps: one with a navigation button, CLOSE dismissal and a no-op navigation callback, one
 * passing visible = true. The indicator lambdas draw a full-width 2dp progress bar inside an
 * AnimatedVisibilityScope, and the empty RowScope lambdas fill slots with nothing.
 */
package app.credits

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import design.composables.DismissAction
import design.composables.ThemedLinearProgressIndicator

object LoadingToolbarComposables {
    /**
     * actionButton is read when this lambda runs, not when the property is initialised, so
     * declaring it further down does not leave the button content unset.
     */
    private val loadingButton: @Composable (RowScope.() -> Unit) = {
        TextButton(
            onClick = { },
            content = actionButton,
        )
    }

    private val actionButton: @Composable (RowScope.() -> Unit) = {
        Text("Action")
    }

    private val toolbarLayout: @Composable (() -> Unit) = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LoadingToolbar(
                title = "Toolbar no loading with icon and action",
                navigationIcon = loadingButton,
                dismissAction = DismissAction.CLOSE,
                navigationAction = { }
            )

            LoadingToolbar(
                title = "Loading Toolbar",
                visible = true,
            )
        }
    }

    /**
     * Draws nothing, so a RowScope slot can be filled without rendering content.
     */
    val toolbarPlaceholder: @Composable (RowScope.() -> Unit) = { }

    val animatedIndicatorTop: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        ThemedLinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
        )
    }

    /**
     * Draws the same 2dp full-width bar as animatedIndicatorTop.
     */
    val animatedIndicator: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        ThemedLinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
        )
    }

    val emptyContent: @Composable (RowScope.() -> Unit) = { }
}
