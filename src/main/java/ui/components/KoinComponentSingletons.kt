/*
 * Holds a single shared composable lambda that shows KoinShimmer within an AnimatedVisibility
 * scope.
 */
package ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal object KoinComponentSingletons {
    val koinComponentContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        KoinShimmer()
    }
}
