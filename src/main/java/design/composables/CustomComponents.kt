/*
 * Provides two Compose building blocks: a bottom-anchored surface and a text action for a top app
 * bar. BottomSurface fills its box with the theme surface color in a shape derived from the medium
 * shape, then places a bordered Surface of that same shape at the bottom center.
 */
package design.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import design.R
import ui.extensions.conditional

@Composable
fun BottomSurface(
  modifier: Modifier = Modifier,
  content: @Composable () -> Unit
) {
  val bottomShape = MaterialTheme.shapes.medium.withZeroEndCorners()
  // background comes before systemBarsPadding, so the fill also covers the inset area while only
  // the child is pushed in from the system bars.
  Box(
    modifier
      .background(MaterialTheme.colorScheme.surface, bottomShape)
      .systemBarsPadding(),
    contentAlignment = Alignment.BottomCenter
  ) {
    Surface(
      shape = bottomShape,
      border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface),
      content = content
    )
  }
}

@Composable
fun TopAppBarActionText(
  text: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  color: Color = MaterialTheme.colorScheme.primary
) {
  // Padding comes before clickable, so the end gap lies outside the touch area; the 0.5 alpha is
  // tied to !enabled, the same flag that turns clicks off.
  Text(
    text = text,
    modifier = modifier
      .padding(end = dimensionResource(R.dimen.top_app_bar_action_padding_end))
      .clickable(enabled = enabled, onClick = onClick)
      .conditional(!enabled) { this.alpha(0.5F) },
    color = color,
    style = MaterialTheme.typography.labelLarge
  )
}
