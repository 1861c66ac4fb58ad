/*
 * Defines filled and outlined icon-button wrappers with theme defaults, plus a helper that builds
 * the outlined button's border. The outlined button's default border comes from
 * outlinedIconButtonBorder and depends on its own enabled argument, so disabling the button also
 * changes the border. In both buttons, request is passed on as the interactionSource.
 */
package design.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Adds only default values to FilledIconButton: the small theme shape and the library's filled
 * colors. Every argument is forwarded unchanged.
 */
@Composable
fun ThemedFilledIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    colors: IconButtonColors = IconButtonDefaults.filledIconButtonColors(),
    request: MutableInteractionSource? = null,
    content: @Composable () -> Unit,
) {
    FilledIconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        interactionSource = request,
        content = content,
    )
}

/**
 * The default colors copy the library's outlined colors and replace only contentColor with
 * primary. The border default is evaluated after enabled, so it follows whatever enabled value the
 * caller passes.
 */
@Composable
fun ThemedOutlinedIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    colors: IconButtonColors = IconButtonDefaults.outlinedIconButtonColors().copy(contentColor = MaterialTheme.colorScheme.primary),
    border: BorderStroke = outlinedIconButtonBorder(
        borderColor = MaterialTheme.colorScheme.outlineVariant,
        color = MaterialTheme.colorScheme.primary,
        enabled = enabled
    ),
    request: MutableInteractionSource? = null,
    content: @Composable () -> Unit,
) {
    // The content color is overridden here with colorScheme.onSurface, so an ancestor's
    // LocalContentColor does not reach the button.
    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurface) {
        OutlinedIconButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            colors = colors,
            border = border,
            interactionSource = request,
            content = content,
        )
    }
}

/**
 * When enabled, color is ignored and borderColor is used. For example, passing enabled = false
 * with color = primary gives a border of primary at 0.12 alpha, not outlineVariant.
 */
@Composable
fun outlinedIconButtonBorder(
    borderColor: Color,
    color: Color,
    enabled: Boolean,
): BorderStroke {
    // A disabled button draws its border in the given color at 12% alpha.
    val resolvedBorderColor =
        if (enabled) borderColor else color.copy(alpha = 0.12f)

    // Keyed on the resolved color, so the same BorderStroke is reused across recompositions until
    // the enabled state or the colors change the result.
    return remember(resolvedBorderColor) {
        BorderStroke(
            width = 1.dp,
            color = resolvedBorderColor
        )
    }
}
