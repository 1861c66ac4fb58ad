/*
 * Wraps Material's indeterminate circular indicator and passes on only the modifier, so size and
 * colours stay at Material defaults.
 */
package components

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** An indeterminate spinner shown while content loads. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    CircularProgressIndicator(modifier = modifier)
}
