package design.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** ThemedElevatedButton that shows a small spinner and [text] instead of its content while [loading]. */
@Composable
fun ThemedLoadingElevatedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    text: String = "",
    content: @Composable RowScope.() -> Unit,
) = ThemedElevatedButton(onClick = onClick, modifier = modifier, enabled = enabled) {
    if (loading) {
        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        Text(text = text, modifier = Modifier.padding(start = 8.dp))
    } else {
        content()
    }
}
