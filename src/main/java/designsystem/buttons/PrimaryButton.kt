/*
 * Wraps ButtonBase as the primary button, full width by default. Each optional style argument is
 * forwarded, icons are turned into remembered vector painters, and a null border width falls back
 * to the primary default from DesignSystemDefaults.
 */
package designsystem.buttons

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import designsystem.defaults.DesignSystemDefaults
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter

/**
 * Null style arguments reach ButtonBase as null, except borderWidth, which gets the default.
 * horizontalPadding is handed over as iconSpacing rather than as padding, and disabledColor
 * becomes disabledContainerColor. Each icon is converted with rememberVectorPainter only when one
 * is given, so a null icon stays null and no painter is remembered for it.
 */
@Composable
internal fun PrimaryButton(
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
    // colors are not passed, so ButtonBase uses its default
    ButtonBase(
        text = text,
        modifier = modifier,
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
