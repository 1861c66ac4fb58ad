package components

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

/** A plain icon button whose press ripple is clipped to [shape]. */
@Composable
fun ThemedIconButton(onClick: () -> Unit, modifier: Modifier = Modifier, shape: Shape = CircleShape, enabled: Boolean = true, content: @Composable () -> Unit) =
    IconButton(onClick = onClick, modifier = modifier.clip(shape), enabled = enabled, content = content)
