package design.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.ChipColors
import androidx.compose.material3.ChipElevation
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableChipColors
import androidx.compose.material3.SelectableChipElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
/**
 * Wraps AssistChip with theme-specific defaults. The modifier gets b(36.dp) appended
 * after the caller's modifier, so a caller cannot drop it by passing its own Modifier. Defaults
 * read MaterialTheme, so they resolve inside composition, and the default border follows the
 * enabled value passed here. Both border colours use R(), so a disabled chip keeps the same
 * outline colour as an enabled one.
 */
@Composable
fun ThemedAssistChip(
    onClick: () -> Unit,
    label: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    shape: Shape = AssistChipDefaults.shape,
    colors: ChipColors = AssistChipDefaults.assistChipColors().copy(
        containerColor = MaterialTheme.colorScheme.surface,
        leadingIconContentColor = MaterialTheme.colorScheme.outline,
        trailingIconContentColor = MaterialTheme.colorScheme.secondary,
    ),
    elevation: ChipElevation = AssistChipDefaults.assistChipElevation(),
    border: BorderStroke = AssistChipDefaults.assistChipBorder(
        enabled = enabled,
        borderColor = MaterialTheme.colorScheme.outlineVariant,
        disabledBorderColor = MaterialTheme.colorScheme.outlineVariant,
    ),
    request: MutableInteractionSource? = null,
) = AssistChip(
    onClick,
    label,
    modifier.height(36.dp),
    enabled,
    leadingIcon,
    trailingIcon,
    shape,
    colors,
    elevation,
    border,
    request,
)

/**
 * Wraps FilterChip. Unlike ThemedAssistChip, the caller's modifier is passed through
 * unchanged. The default label style uses K() for label and icons in both selected and unselected
 * states, so selection shows only through the k0() container colour and the border, which is built
 * from the enabled and selected values given here.
 */
@Composable
fun ThemedFilterChip(
    selected: Boolean,
    onClick: () -> Unit,
    label: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    shape: Shape = FilterChipDefaults.shape,
    labelStyle: SelectableChipColors = FilterChipDefaults.filterChipColors().copy(
        labelColor = MaterialTheme.colorScheme.primary,
        leadingIconColor = MaterialTheme.colorScheme.primary,
        trailingIconColor = MaterialTheme.colorScheme.primary,
        selectedContainerColor = MaterialTheme.colorScheme.secondaryContainer,
        selectedLabelColor = MaterialTheme.colorScheme.primary,
        selectedLeadingIconColor = MaterialTheme.colorScheme.primary,
        selectedTrailingIconColor = MaterialTheme.colorScheme.primary,
    ),
    border: SelectableChipElevation = FilterChipDefaults.filterChipElevation(),
    cardBorder: BorderStroke = FilterChipDefaults.filterChipBorder(
        enabled = enabled,
        selected = selected,
    ),
    request: MutableInteractionSource? = null,
) = FilterChip(
    selected,
    onClick,
    label,
    modifier,
    enabled,
    leadingIcon,
    trailingIcon,
    shape,
    labelStyle,
    border,
    cardBorder,
    request,
)
