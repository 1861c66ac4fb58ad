/*
 * Wraps Material 3's FloatingActionButton to apply theme-based colors and to switch off minimum
 * touch-target enforcement for the button and its content. Every argument is passed straight
 * through. The parameter named padding goes to elevation, and request goes to interactionSource.
 */
package design.composables

import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.FloatingActionButtonElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * The opt-in is required because LocalMinimumInteractiveComponentEnforcement is experimental
 * Material 3 API. The default content color is colorScheme.primary on a primaryContainer
 * background.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThemedFloatingActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = FloatingActionButtonDefaults.shape,
    containerColor: Color = MaterialTheme.colorScheme.primaryContainer,
    contentColor: Color = MaterialTheme.colorScheme.primary,
    padding: FloatingActionButtonElevation = FloatingActionButtonDefaults.elevation(),
    request: MutableInteractionSource? = null,
    content: @Composable () -> Unit,
) {
    // Providing false means the button and its content are not padded out to the minimum
    // interactive size, so the button keeps the size its shape and modifier give it.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        FloatingActionButton(
            onClick = onClick,
            modifier = modifier,
            shape = shape,
            containerColor = containerColor,
            contentColor = contentColor,
            elevation = padding,
            interactionSource = request,
            content = content,
        )
    }
}
