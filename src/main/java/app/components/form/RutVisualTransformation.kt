/*
 * Formats the shown text with RutFormatter and maps cursor offsets both ways between typed and
 * shown text.
 */
package app.components.form

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import ui.textfield.RutFormatter

/** Shows a RUT field's letters and digits with the formatter's dots and dash; the value itself keeps none. */
class RutVisualTransformation(context: Context, private val rutFormatter: RutFormatter) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val formatted = rutFormatter.format(text.text)
        // Where each typed character stands in the formatted text; the formatter only inserts separators.
        val positions = IntArray(text.length + 1)
        // j only moves forward, so each typed character is matched to the next equal character at
        // or after it. If the formatter gave "1.2-K" for "12K", positions becomes [0, 2, 4, 5].
        var j = 0
        text.text.forEachIndexed { i, c ->
            while (formatted[j] != c) j++
            positions[i] = j++
        }
        positions[text.length] = formatted.length
        return TransformedText(AnnotatedString(formatted), object : OffsetMapping {
            override fun originalToTransformed(offset: Int) = positions[offset]
            // Returns the first typed index shown at or after offset: in that example, shown
            // offset 1 maps back to typed offset 1.
            override fun transformedToOriginal(offset: Int) = positions.indexOfFirst { it >= offset }.coerceAtLeast(0)
        })
    }
}
