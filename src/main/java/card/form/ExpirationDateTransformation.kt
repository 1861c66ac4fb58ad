/*
 * Shows a slash in expiry input without storing it, and maps cursor offsets across the slash.
 */
package card.form

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Shows the typed expiry digits as MM/YY: "1227" reads "12/27"; up to two digits show unchanged. */
class ExpirationDateTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text
        val split = raw.length > 2
        val formatted = if (split) raw.substring(0, 2) + "/" + raw.substring(2) else raw
        return TransformedText(AnnotatedString(formatted), object : OffsetMapping {
            // For raw "122" shown as "12/2", original offset 3 maps to 4, while offset 2 stays
            // before the slash.
            override fun originalToTransformed(offset: Int) = if (split && offset > 2) offset + 1 else offset
            // Transformed offset 3, just after the slash, maps back to 2; when there is no split,
            // offsets are clamped to the text length.
            override fun transformedToOriginal(offset: Int) = if (split && offset > 2) offset - 1 else offset.coerceAtMost(raw.length)
        })
    }
}
