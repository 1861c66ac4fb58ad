/*
 * Renders a row of single-digit input boxes for a one-time code and keeps the entered digits in
 * one shared state list. Each OtpDigitTextField filters its own keystrokes and reports an accepted
 * change up to OtpCodeViewComponent. That parent writes the digit into its slot, moves focus
 * forward, rebuilds the code, and notifies the caller. A Backspace press on an empty box goes up
 * through onBackspace so the parent can move focus to the previous box.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dimens.Dimens
import theme.AppTheme
/**
 * The length parameter sets how many boxes are shown. onOtpEntered receives the joined code after
 * every accepted edit, even a partial one. onOtpComplete fires only when every box holds a digit.
 */
@Composable
fun OtpCodeViewComponent(
    length: Int,
    fontFamily: FontFamily? = null,
    onOtpEntered: (String) -> Unit,
    onOtpComplete: () -> Unit = EmptyAction

) {
    // Each slot starts as an empty string. Because it is a snapshot state list, assigning
    // digits[index] recomposes the row.
    val digits = remember { mutableStateListOf(*Array(length) { "" }) }
    // There is one FocusRequester per box. Keeping them in remember means the same instances
    // survive recomposition, so the requestFocus calls below still reach their boxes.
    val focusRequesters = remember { List(length) { FocusRequester() } }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        digits.forEachIndexed { index, digit ->
            OtpDigitTextField(
                value = digit,
                focusRequester = focusRequesters[index],
                fontFamily = fontFamily,
                onValueChange = { newValue ->
                    if (newValue.length <= 1) {
                        // Deleting a digit also arrives here, as an empty newValue, and it clears
                        // the slot.
                        digits[index] = newValue
                        // Focus moves forward only when a digit was typed. It stays put on the
                        // last box and after a deletion.
                        if (newValue.isNotEmpty() && index < length - 1) {
                            focusRequesters[index + 1].requestFocus()
                        }
                        val code = digits.joinToString("")
                        onOtpEntered(code)
                        // Each slot holds at most one character, so the joined length equals
                        // length only when all slots are filled. For example, with length 4 and
                        // slots "1","2","","", the code is "12", its length is 2, and no
                        // completion is signalled.
                        if (code.length == length) {
                            onOtpComplete()

                        }

                    }
                },
                onBackspace = {
                    if (index > 0 && digit.isEmpty()) {
                        // Focus moves back, but the previous digit is not cleared. A second
                        // Backspace is needed to delete it.
                        focusRequesters[index - 1].requestFocus()
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1f)
                    .heightIn(min = 36.dp)

            )
        }
    }
}

@Composable
fun OtpDigitTextField(
    value: String,
    focusRequester: FocusRequester,
    fontFamily: FontFamily? = null,
    onValueChange: (String) -> Unit,
    onBackspace: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(AppTheme.colors.surface)
            .border(
                width = 1.dp,
                color = AppTheme.colors.onBackground,
                shape = RoundedCornerShape(8.dp)
            )
            .focusRequester(focusRequester)

    ) {
        BasicTextField(
            value = value,
            textStyle = TextStyle(
                color = AppTheme.colors.onSurface,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center
            ),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            modifier = Modifier.fillMaxSize()
                .wrapContentSize(Alignment.Center)
                .padding(4.dp)
                .onPreviewKeyEvent { keyEvent ->
                    // Backspace on an empty digit moves focus back
                    if (keyEvent.key == Key.Backspace && keyEvent.type == KeyEventType.KeyDown) {
                        // Only a Backspace press in an already empty box is consumed here. A
                        // Backspace in a box that holds a digit goes through to the text field,
                        // which deletes that digit.
                        if (value.isEmpty()) {
                            onBackspace()
                            return@onPreviewKeyEvent true
                        }
                    }
                    // Returning false leaves every other key to the text field's normal handling.
                    false
                },
                onValueChange = { newValue ->
                    if (newValue.length <= 1 && newValue.all { it.isDigit() }) {
                        onValueChange(newValue)
                    }

                },

            singleLine = true,

            )
    }
}
