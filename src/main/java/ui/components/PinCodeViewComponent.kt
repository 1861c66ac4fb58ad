/*
 * Renders a centered row of square single-character boxes for entering a PIN of fixed length. Each
 * box writes into one shared state list of strings. After every accepted edit, the boxes are
 * joined and reported through onPinEntered, and reported again through onPinCompleted once every
 * box holds a character. Each box has its own FocusRequester, so focus moves forward after typing
 * and back on backspace in an empty box.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

@Composable
fun PinCodeViewComponent(
    length: Int,
    fontFamily: FontFamily? = null,
    onPinEntered: (String) -> Unit,
    onPinCompleted: (String) -> Unit = EmptyValueListener::onValueIgnored
) {
    // Both this list and the focus requesters are sized by length on first composition. They are
    // remembered without a key, so they are not rebuilt if length changes later.
    var code = remember { mutableStateListOf(*Array(length) { "" }) }
    val focusRequesters = remember { List(length) { FocusRequester() } }

    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        code.forEachIndexed { index, value ->
            OtpDigitTextField(
                value = value,
                focusRequester = focusRequesters[index],
                fontFamily = fontFamily,
                onValueChange = { newValue ->
                    if (newValue.length <= 1) {
                        // Only edits of zero or one character are stored. Longer input, such as a
                        // paste, is dropped by the length check above.
                        code[index] = newValue
                        // Auto-avanza al siguiente campo si ingresó un dígito
                        if (newValue.isNotEmpty() && index < length - 1) {
                            focusRequesters[index + 1].requestFocus()
                        }
                        
                        // Since each box holds at most one character, the joined length equals
                        // length only when all boxes are filled. With length 4 and boxes
                        // "1","2","","4", the joined "124" has length 3, so onPinCompleted is not
                        // called.
                        val codeValue = code.joinToString("")
                        onPinEntered(codeValue)
                        if (codeValue.length == length) {
                            onPinCompleted(codeValue)
                        }
                    }
                },
                onBackspace = {
                    // Si presiona BACKSPACE y el campo está vacío → regresa al anterior
                    if (index > 0 && value.isEmpty()) {
                        // value is this box's content from the current composition. A backspace
                        // that empties a filled box therefore stays put, and only a second
                        // backspace moves focus back.
                        focusRequesters[index - 1].requestFocus()
                    }
                },
                modifier = Modifier.weight(1f,false).heightIn(min = 42.dp,max = 52.dp).aspectRatio(1f)
            )
        }
    }
}

/**
 * Supplies the default no-op for onPinCompleted through a function reference.
 */
private object EmptyValueListener {
    fun onValueIgnored(it: String){

    }
}
