/*
 * Shows a one-time-code entry as a single full-width numeric text field below a top margin. The
 * caller owns the text, because value and onValueChange pass straight through and no local state
 * is kept.
 */
package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.textfield.textFieldPrimary

// cellCount is accepted but not used by this component
@Composable
fun simpleOtpInput(
    value: String,
    onValueChange: (String) -> Unit,
    length: Int,
    cellCount: Int,
    fontFamily: FontFamily? = null
) {
    Box(modifier = Modifier.fillMaxWidth().padding(top = 16.dp), contentAlignment = Alignment.Center) {
        // The label comes from string resources and the keyboard is hinted to numbers. length is
        // handed on as maxLength, and fontFamily is forwarded unchanged, null included.
        textFieldPrimary(
            value = value,
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(StringIds.otpInputLabel),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            onValueChange = onValueChange,
            maxLength = length,
            fontFamily = fontFamily,
        )
    }
}
