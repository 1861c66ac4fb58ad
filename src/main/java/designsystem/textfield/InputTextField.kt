/*
 * Wraps OutlinedTextField with full width, a focus requester, a test tag and colours resolved from
 * optional strings. The text lives in local state: each edit stores the new value first and then
 * calls onValueChange. No parameter feeds a value in, so callers can observe the text but cannot
 * set or clear it.
 */
package designsystem.textfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import app.theme.SdkColorDefaults

/**
 * A full-width outlined input that keeps its own text and reports each change. Colours are "#RRGGBB"
 * strings; null takes the SDK's text and placeholder colours.
 */
@Composable
fun InputTextField(
    modifier: Modifier = Modifier,
    testTag: String? = null,
    placeholder: String? = null,
    singleLine: Boolean = false,
    leadingIcon: (@Composable () -> Unit)? = null,
    fontFamily: FontFamily? = null,
    textColor: String? = null,
    placeholderColor: String? = null,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester = FocusRequester(),
) {
    // Always starts empty; remember keeps the value across recompositions only while this
    // composable stays in composition.
    var text by remember { mutableStateOf("") }
    // parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException on any it
    // cannot parse; the placeholder colour below behaves the same way.
    val color = textColor?.let { Color(android.graphics.Color.parseColor(it)) } ?: SdkColorDefaults.colors.neutralB
    val hintColor = placeholderColor?.let { Color(android.graphics.Color.parseColor(it)) } ?: SdkColorDefaults.colors.grey4
    OutlinedTextField(
        value = text,
        onValueChange = { text = it; onValueChange(it) },
        modifier = modifier.fillMaxWidth().focusRequester(focusRequester).testTag(testTag ?: ""),
        textStyle = LocalTextStyle.current.copy(color = color, fontFamily = fontFamily),
        placeholder = placeholder?.let { { Text(it, color = hintColor, fontFamily = fontFamily) } },
        leadingIcon = leadingIcon,
        singleLine = singleLine,
    )
}
