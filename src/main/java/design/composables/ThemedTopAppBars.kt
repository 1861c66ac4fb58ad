/*
 * Wraps Material 3 TopAppBar with a title slot and a navigation slot. The title slot shows text
 * only when the title is not blank. The navigation slot shows a close icon, a back arrow, or
 * nothing, depending on the DismissAction. Both icons call the same onNavigationClick, and actions
 * and colors are passed through unchanged.
 */
package design.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * TopAppBar is an experimental Material 3 API, so the opt-in is required to call it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThemedTopBar(
    title: String,
    modifier: Modifier = Modifier,
    navigationIcon: DismissAction = DismissAction.NONE,
    onNavigationClick: () -> Unit = {},
    actions: @Composable (RowScope.() -> Unit) = {},
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(),
) {
    TopAppBar(
        title = {
            if (!title.isNullOrBlank()) {
                Text(text = title)
            }
        },
        modifier = modifier,
        navigationIcon = {
            when (navigationIcon) {
                DismissAction.CLOSE -> {
                    IconButton(onClick = onNavigationClick) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                }

                DismissAction.BACK -> {
                    IconButton(onClick = onNavigationClick) {
                        // The AutoMirrored arrow flips direction in right-to-left layouts.
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }

                // With NONE nothing is drawn, so onNavigationClick can never fire.
                DismissAction.NONE -> Unit
            }
        },
        actions = actions,
        colors = colors,
    )
}
