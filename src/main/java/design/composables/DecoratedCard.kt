/*
 * Draws a card that is either a plain rounded Surface or, when a CardDecorationStyle is given, a
 * colored frame holding a header row above an inner card. DecoratedCard picks the branch; the
 * decorated branch passes every styling argument except the modifier to decoratedCardContent,
 * which stacks the header and an inner Surface in a Column. The caller's modifier goes on the
 * outermost Surface, while elevation, border and colors go on whichever Surface holds the content.
 */
package design.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun DecoratedCard(
  modifier: Modifier = Modifier,
  cardStyle: CardDecorationStyle? = null,
  title: String? = null,
  backgroundColor: Color = MaterialTheme.colorScheme.surface,
  textColor: Color = contentColorFor(backgroundColor),
  border: BorderStroke? = null,
  elevation: Dp = 1.dp,
  shape: CornerSize = CornerSize(24.dp),
  contentShape: CornerSize = CornerSize(28.dp),
  content: @Composable () -> Unit,
) {
  // With a style, the frame uses contentShape and no shadow, and the inner card is inset by 4 dp;
  // with the defaults, 28 dp minus the 4 dp inset gives the 24 dp inner radius, so the corners
  // follow each other.
  if (cardStyle != null) {
    Surface(
      modifier = modifier,
      shape = RoundedCornerShape(contentShape),
      color = cardStyle.backgroundColorId.color(),
      shadowElevation = 0.dp
    ) {
      decoratedCardContent(
        shape,
        backgroundColor,
        textColor,
        elevation,
        border,
        cardStyle,
        title,
        content
      )
    }
  } else {
    // Without a style, padding by elevation leaves a margin as wide as the shadow elevation around
    // the card, 1 dp with the default.
    Surface(
      modifier = modifier
          .padding(elevation),
      shape = RoundedCornerShape(shape),
      color = backgroundColor,
      contentColor = textColor,
      shadowElevation = elevation,
      border = border,
      content = content
    )
  }
}

@Composable
private fun decoratedCardContent(
  shape: CornerSize,
  backgroundColor: Color,
  textColor: Color,
  elevation: Dp,
  border: BorderStroke?,
  cardStyle: CardDecorationStyle,
  title: String?,
  content: @Composable () -> Unit
) {
  Column {
    // Decoration header: optional icon followed by the title
    Row(
      modifier = Modifier
          .fillMaxWidth()
          .heightIn(min = 24.dp)
          .padding(horizontal = 16.dp, vertical = 4.dp)
          .testTag(DecoratedCardTag.DecorationTag.tag),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The icon and its 2 dp spacer appear only when the style has an icon id; the tint falls
      // back to the current content color when the style gives no tint id.
      cardStyle.iconDrawableId?.let { iconId ->
        Icon(
          painter = painterResource(id = iconId),
          contentDescription = null,
          modifier = Modifier
              .size(16.dp)
              .testTag(DecoratedCardTag.Icon.tag),
          tint = cardStyle.iconTintColorId?.color()
            ?: LocalContentColor.current.copy(alpha = LocalContentColor.current.alpha)
        )
        Spacer(modifier = Modifier.width(2.dp))
      }
      // A null title shows as empty text, so the header row is still laid out at its 24 dp minimum
      // height; longer titles are cut to two lines with an ellipsis.
      Text(
        text = title ?: "",
        color = cardStyle.textColorId.color(),
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.bodyMedium
      )
    }
    // The inner card is padded on start, end and bottom only, so the header sits directly in the
    // frame's top part.
    Surface(
      modifier = Modifier
          .padding(start = 4.dp, end = 4.dp, bottom = 4.dp),
      shape = RoundedCornerShape(shape),
      color = backgroundColor,
      contentColor = textColor,
      shadowElevation = elevation,
      border = border,
      content = content
    )
  }
}
