/*
 * Draws a clickable Google Wallet add button: a clipped box whose width and artwork both come from
 * the wallet library's ButtonType. The box uses a fixed color rather than a theme color.
 */
package design.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.wallet.button.ButtonType
import androidx.compose.foundation.Image

@Composable
fun GoogleWalletButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One value drives both the box width and the drawable, so changing the type keeps size and
    // artwork matched.
    val buttonType = ButtonType.Add

    Box(
        modifier = modifier
            .width(width = buttonType.width)
            .heightIn(min = 56.dp)
            .clip(MaterialTheme.shapes.medium)
            .background(color = Color(0xFF1F1F1F))
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // fillMaxHeight with ContentScale.Fit scales the artwork to the box height, and the null
        // description adds no accessibility label.
        Image(
            painter = painterResource(buttonType.resourceId),
            contentScale = ContentScale.Fit,
            alignment  = Alignment.Center,
            contentDescription = null,
            modifier = Modifier.fillMaxHeight()
        )
    }
}
