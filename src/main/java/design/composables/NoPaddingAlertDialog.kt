package design.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Padding of the text buttons at the bottom of the app's dialogs. */
object DialogButtonDefaults {
    val contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
}

/**
 * An alert dialog that adds no padding of its own: each slot pads itself. The slots are stacked
 * (content, title, text) above a row with the dismiss and confirm buttons, which get the focus
 * manager so they can clear focus before acting; the text takes only the height the others leave.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun noPaddingAlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable (FocusManager) -> Unit,
    dismissButton: (@Composable (FocusManager) -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null,
    shape: Shape = AlertDialogDefaults.shape,
    tonalElevation: Dp = AlertDialogDefaults.TonalElevation,
) {
    val focusManager = LocalFocusManager.current
    BasicAlertDialog(onDismissRequest = onDismissRequest) {
        Surface(shape = shape, color = AlertDialogDefaults.containerColor, tonalElevation = tonalElevation) {
            Column {
                content?.invoke()
                title?.invoke()
                text?.let { Column(Modifier.weight(1f, fill = false)) { it() } }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    dismissButton?.invoke(focusManager)
                    confirmButton(focusManager)
                }
            }
        }
    }
}

/** The app's single-value text field: an outlined field with the given style and slots. */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
    minLines: Int = 1,
) = OutlinedTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    textStyle = textStyle,
    placeholder = placeholder,
    leadingIcon = leadingIcon,
    keyboardOptions = keyboardOptions,
    singleLine = singleLine,
    minLines = minLines,
)
