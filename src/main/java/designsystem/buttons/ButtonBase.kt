/*
 * Builds an outlined Compose button with a fixed 48dp height, optional leading and trailing icons
 * and a single-line subtitle label. ButtonBase starts from a ButtonColors palette, and nullable
 * override parameters replace individual colors, sizes and fonts, falling back to the palette or
 * hardcoded defaults when null. The label color, border color and icon tint depend on the enabled
 * flag. addIcon draws each icon only when a painter is supplied.
 */
package designsystem.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import designsystem.text.AppTextSubtitle as TextSubtitle
import dimens.Dimens
import palette.ButtonColors
import app.theme.SdkColorDefaults
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle

@Composable
fun ButtonBase(
    text: String,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonColors(
        SdkColorDefaults.colors.primary1,
        SdkColorDefaults.colors.neutralW,
        SdkColorDefaults.colors.grey3,
        SdkColorDefaults.colors.neutralB,
        Color.Transparent,
        Color.Transparent,
        SdkColorDefaults.colors.neutralW,
        SdkColorDefaults.colors.neutralB,
    ),
    enabled: Boolean = true,
    onPressed: () -> Unit,
    contentDescription: String? = null,
    testTag: String? = null,
    cornerRadius: Float = Dimens.buttonCornerRadius,
    elevation: Dp? = null,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    containerColor: Color? = null,
    fontFamily: FontFamily? = null,
    fontSize: TextUnit? = null,
    fontStyle: FontStyle? = null,
    iconSpacing: Dp? = null,
    contentColor: Color? = null,
    disabledContainerColor: Color? = null,
    borderColor: Color? = null,
    verticalPadding: Dp? = null,
    borderWidth: Dp? = null,
) {
    // A null elevation falls back to a 10dp default elevation.
    val buttonElevation = ButtonDefaults.buttonElevation(elevation ?: 10.dp)

    // Chooses the label's text color. An explicit containerColor wins even when disabled.
    // Otherwise an enabled button uses colors.textColor, and a disabled one uses
    // disabledContainerColor if given, else colors.disabledTextColor. Example: enabled=false with
    // only disabledContainerColor set yields that color.
    val resolvedContainerColor =
        when {
            containerColor != null -> containerColor
            enabled -> colors.textColor
            disabledContainerColor != null -> disabledContainerColor
            else -> colors.disabledTextColor
        }

    // Picks the palette border color by state. An explicit borderColor, applied below, overrides
    // it in both states.
    val resolvedBorderColor =
        if (enabled) {
            colors.borderColor
        } else {
            colors.disabledBorderColor
        }

    val resolvedContentColor = contentColor ?: colors.contentColor

    // One tint, chosen by enabled state, is shared by the leading and trailing icons.
    val iconColor =
        if (enabled) {
            colors.iconColor
        } else {
            colors.disabledIconColor
        }

    // The arguments are positional, so their order decides which outlinedButtonColors slot each
    // color fills. Reordering them changes the rendered colors.
    val buttonColors =
        ButtonDefaults.outlinedButtonColors(
            resolvedContentColor,
            colors.iconColor,
            colors.disabledContentColor,
            colors.disabledIconColor,
        )

    val shape = RoundedCornerShape(cornerRadius)

    val border = BorderStroke(
        width = borderWidth ?: 1.dp,
        color = borderColor ?: resolvedBorderColor
    )

    // The semantics block exposes test tags as resource ids. It sets a content description only
    // when one is provided.
    OutlinedButton(
        onClick = onPressed,
        modifier = modifier
            .height(48.dp)
            .semantics { testTagsAsResourceId = true; contentDescription?.let { this.contentDescription = it } }
            .testTag(testTag ?: ""),
        enabled = enabled,
        shape = shape,
        colors = buttonColors,
        elevation = buttonElevation,
        border = border,
    ) {
        // The row fills the button width and centers the icons and label as one group.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            addIcon(leadingIcon, iconColor)

            // The horizontal padding sits on both sides of the label, so iconSpacing (default 8dp)
            // is the gap to each icon. Long text is cut to one line with an ellipsis.
            TextSubtitle(
                text = text,
                modifier = Modifier.padding(
                    horizontal = iconSpacing ?: 8.dp,
                    vertical = verticalPadding ?: 0.dp,
                ),
                color = resolvedContainerColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                fontFamily = fontFamily,
                fontSize = fontSize,
                fontStyle = fontStyle,
            )

            addIcon(trailingIcon, iconColor)
        }
    }
}

@Composable
private fun addIcon(
    painter: Painter?,
    iconColor: Color,
) {
    // A null painter renders nothing, so no icon space is reserved. The icon is decorative, with
    // no content description, and uses the shared icon size.
    painter?.let {
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(Dimens.iconSize),
            tint = iconColor,
        )
    }
}
