package card.form

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class CardNumberVisualTransformation : VisualTransformation {
    // Left-to-right mark prepended to the formatted number
    private val LTR_MARK = "\u200E"

    override fun filter(text: AnnotatedString): TransformedText {
        // Keep only digits, without limiting the length
        val digits = buildString {
            text.text.forEach { c -> if (c.isDigit()) append(c) }
        }

        // Numbers of any length are grouped by four, e.g. "1234567890" becomes "1234 5678 90".
        val grouped = digits.chunked(4).joinToString(" ")

        // The mark is only added when there are digits, so empty input stays empty and both
        // mappings skip the one-character shift.
        val formatted = if (grouped.isNotEmpty()) LTR_MARK + grouped else grouped

        val offsetMapping: OffsetMapping = object : OffsetMapping {

            override fun originalToTransformed(offset: Int): Int {
                // Count spaces inserted before this cursor offset
                val spaces = offset / 4
                // Digits map to offset plus one space per full group of four before it, plus one
                // for the mark; e.g. offset 8 of "12345678" gives 8 + 2 + 1 = 11, clamped to the
                // formatted length 10.
                val transformed = offset + spaces + if (digits.isNotEmpty()) 1 else 0 // +1 for LTR_MARK if present

                return transformed.coerceAtMost(formatted.length)
            }

            override fun transformedToOriginal(offset: Int): Int {
                // Ignore the leading LTR_MARK when mapping back
                val adj = if (digits.isNotEmpty()) offset - 1 else offset
                // A cursor before the mark maps to the start of the digits.
                if (adj < 0) return 0
                // Each space before this position removed one char
                val spaces = adj / 5
                val original = adj - spaces
                return original.coerceAtMost(digits.length)
            }
        }

        return TransformedText(
            text = AnnotatedString(formatted),
            offsetMapping = offsetMapping
        )
    }
}
