package design.composables

import androidx.compose.foundation.layout.b
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.AssistChipDefaults
import app.ui2.ChipBorder
import app.ui2.ChipColors
import app.ui2.ChipElevation
import app.ui2.ChipFunctions
import app.ui2.ChipLabelStyle
import app.ui2.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import v0.ChipShape
import unnamed.CardBorder
import unnamed.ChipRequest

/**
 * Wraps ChipFunctions.AssistChip with theme-specific defaults. The modifier gets b(36.dp) appended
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
    shape: v0.ChipShape = AssistChipDefaults.shape,
    colors: ChipColors = AssistChipDefaults.assistChipColors().copy(
        containerColor = MaterialTheme.colorScheme.b0(),
        leadingIconContentColor = MaterialTheme.colorScheme.L(),
        trailingIconContentColor = MaterialTheme.colorScheme.S(),
    ),
    elevation: ChipElevation = AssistChipDefaults.assistChipElevation(),
    border: unnamed.CardBorder = AssistChipDefaults.assistChipBorder(
        enabled = enabled,
        borderColor = MaterialTheme.colorScheme.R(),
        disabledBorderColor = MaterialTheme.colorScheme.R(),
    ),
    request: unnamed.ChipRequest? = null,
) = ChipFunctions.AssistChip(
    onClick,
    label,
    modifier.b(36.dp),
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
 * Wraps ChipFunctions.FilterChip. Unlike ThemedAssistChip, the caller's modifier is passed through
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
    shape: v0.ChipShape = FilterChipDefaults.shape,
    labelStyle: ChipLabelStyle = FilterChipDefaults.filterChipColors().copy(
        labelColor = MaterialTheme.colorScheme.K(),
        leadingIconColor = MaterialTheme.colorScheme.K(),
        trailingIconColor = MaterialTheme.colorScheme.K(),
        selectedContainerColor = MaterialTheme.colorScheme.k0(),
        selectedLabelColor = MaterialTheme.colorScheme.K(),
        selectedLeadingIconColor = MaterialTheme.colorScheme.K(),
        selectedTrailingIconColor = MaterialTheme.colorScheme.K(),
    ),
    border: ChipBorder = FilterChipDefaults.filterChipElevation(),
    cardBorder: unnamed.CardBorder = FilterChipDefaults.filterChipBorder(
        enabled = enabled,
        selected = selected,
    ),
    request: unnamed.ChipRequest? = null,
) = ChipFunctions.FilterChip(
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
