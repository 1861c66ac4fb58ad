/*
 * Draws a black, 56dp-tall button whose width animates between the screen width and 56dp,
 * depending on isExpanded. When isExpanded is true, the target width is 56dp and the white "Pagar"
 * label is hidden. When it is false, the target is the full screen width and the label is shown.
 */
package animations

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedButton(
    modifier: Modifier = Modifier,
    isExpanded: Boolean = false,
    animationDuration: Int = 500,
    onClick: () -> Unit = {}
) {
    // Reads the screen width during composition, so a configuration change gives a new wide
    // target.
    val widthExpanded = LocalConfiguration.current.screenWidthDp.dp

    // Each time isExpanded flips, width animates from its current value to the new target.
    // Example: on a 360dp screen, switching to true goes from 360dp to 56dp over 500 ms.
    val buttonWidth: Dp by animateDpAsState(
        targetValue = if (isExpanded) 56.dp else widthExpanded,
        animationSpec = tween(durationMillis = animationDuration),
        label = "animatedButtonWidth"
    )

    // Remembered so the same interaction source is kept across recompositions.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    Button(
        onClick = onClick,
        modifier = modifier
            .height(56.dp)
            .width(buttonWidth)
            .then(if (isExpanded) Modifier.width(56.dp) else Modifier.fillMaxWidth())
            .clip(RoundedCornerShape(8.dp)),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Black),
        interactionSource = interactionSource
    ) {
        // While isExpanded is true, the 56dp button has no content.
        if (!isExpanded) {
            Text(
                text = "Pagar",
                color = Color.White
            )
        }
    }
}
