/*
 * Builds the secondary button by filling a ButtonColors set from AppTheme.colors and passing it to
 * ButtonBase together with the caller's overrides. The rest of the argument handling matches
 * PrimaryButton, including the painter conversion of icons, horizontalPadding becoming
 * iconSpacing, and the BorderWidthPrimary fallback for a null borderWidth.
 */
package designsystem.buttons

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import palette.ButtonColors
import designsystem.defaults.DesignSystemDefaults
import theme.AppTheme
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter

@Composable
internal fun SecondaryButton(
    text: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
    contentDescription: String? = null,
    testTag: String? = null,
    enabled: Boolean = true,
    leadingIcon: ImageVector? = null,
    trailingIcon: ImageVector? = null,
    containerColor: Color? = null,
    contentColor: Color? = null,
    borderColor: Color? = null,
    fontFamily: FontFamily? = null,
    fontSize: TextUnit? = null,
    fontStyle: FontStyle? = null,
    horizontalPadding: Dp? = null,
    verticalPadding: Dp? = null,
    borderWidth: Dp? = null,
    disabledColor: Color? = null,
    onPressed: () -> Unit,
) {
    // Theme colors are read on each composition, so this set follows the current AppTheme. The
    // contentColor slot takes secondaryButtonContainer and textColor takes secondaryButtonContent.
    // When disabled, the container is transparent while text, border and icon all use neutral.
    // When enabled, highlight colors both the border and the icons.
    val colors = ButtonColors(
        contentColor = AppTheme.colors.secondaryButtonContainer,
        textColor = AppTheme.colors.secondaryButtonContent,
        disabledContentColor = Color.Transparent,
        disabledTextColor = AppTheme.colors.neutral,
        borderColor = AppTheme.colors.highlight,
        disabledBorderColor = AppTheme.colors.neutral,
        iconColor = AppTheme.colors.highlight,
        disabledIconColor = AppTheme.colors.neutral,
    )
    // The explicit containerColor, borderColor, contentColor and disabledColor arguments are
    // passed alongside colors, so a caller can still override individual colors per call.
    ButtonBase(
        text = text,
        modifier = modifier,
        colors = colors,
        contentDescription = contentDescription,
        testTag = testTag,
        enabled = enabled,
        onPressed = onPressed,
        leadingIcon = leadingIcon?.let { rememberVectorPainter(it) },
        trailingIcon = trailingIcon?.let { rememberVectorPainter(it) },
        iconSpacing = horizontalPadding,
        verticalPadding = verticalPadding,
        borderWidth = borderWidth ?: DesignSystemDefaults.BorderWidthPrimary,
        containerColor = containerColor,
        disabledContainerColor = disabledColor,
        borderColor = borderColor,
        contentColor = contentColor,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontFamily = fontFamily,
    )
}
