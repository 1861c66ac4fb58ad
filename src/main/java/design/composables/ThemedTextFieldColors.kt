/*
 * Builds OutlinedTextField colours from the current MaterialTheme scheme and overrides only the
 * border and disabled-state colours. It reads MaterialTheme, so it must be called during
 * composition.
 */
package design.composables

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable

/** The outlined field's colours; an error field draws its outline in the error colour, and a disabled one keeps readable text. */
@Composable
fun themedTextFieldColors(isError: Boolean): TextFieldColors {
    val scheme = MaterialTheme.colorScheme
    // This colour feeds only the unfocused and disabled borders; the focused border keeps its
    // default.
    val border = if (isError) scheme.error else scheme.outline
    return OutlinedTextFieldDefaults.colors(
        unfocusedBorderColor = border,
        disabledBorderColor = border,
        disabledTextColor = scheme.onSurface,
        disabledLabelColor = scheme.onSurfaceVariant,
        disabledTrailingIconColor = scheme.primary,
    )
}
