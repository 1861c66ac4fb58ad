package design.composables

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier

/** A read-only outlined field that opens a picker: a tap anywhere on it calls [onClick]. */
@Composable
fun DatePickerOutlinedTextField(
    value: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: (@Composable () -> Unit)? = null,
    supportingText: String? = null,
    isErrorField: Boolean = false,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val currentOnClick = rememberUpdatedState(onClick)
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { if (it is PressInteraction.Release) currentOnClick.value() }
    }
    OutlinedTextField(
        value = value,
        onValueChange = {},
        modifier = modifier,
        readOnly = true,
        label = label,
        supportingText = supportingText?.let { { Text(it) } },
        isError = isErrorField,
        singleLine = true,
        interactionSource = interactionSource,
    )
}
