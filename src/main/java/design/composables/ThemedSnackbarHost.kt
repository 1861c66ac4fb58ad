package design.composables

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Shows the host state's snackbars in the theme's inverse colors. */
@Composable
fun ThemedSnackbarHost(hostState: SnackbarHostState, modifier: Modifier = Modifier) =
    SnackbarHost(hostState, modifier) {
        Snackbar(it, containerColor = MaterialTheme.colorScheme.inverseSurface, contentColor = MaterialTheme.colorScheme.inverseOnSurface)
    }
