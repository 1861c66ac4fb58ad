/*
 * Formats a phone number as it is typed and keeps the cursor usable by mapping offsets both ways.
 * filter reads the selection end. buildTransformation replays the non-separator characters through
 * the shared as-you-type formatter and records where characters land. The returned mapper looks
 * offsets up in those tables. The formatter holds state, so each build clears it first.
 */
package phone

import android.telephony.PhoneNumberUtils
import android.text.Selection
import com.google.i18n.phonenumbers.PhoneNumberUtil
import androidx.compose.ui.text.AnnotatedString as AnnotatedText
import androidx.compose.ui.text.input.OffsetMapping as OffsetMapper
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation as TextTransformation
import kotlin.math.max

/**
 * Text transformation that formats the phone number as it is typed and maps
 * offsets between the original and the formatted text.
 */
internal class PhoneNumberVisualTransformation(
    countryCode: String
) : TextTransformation {

    /**
     * One formatter per instance, bound to the country code and shared by every filter call.
     */
    private val formatter =
        PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode)

    override fun filter(text: AnnotatedText): TransformedText {
        val transformation = buildTransformation(
            text,
            Selection.getSelectionEnd(text)
        )

        return TransformedText(
            AnnotatedText(transformation.formatted ?: ""),
            object : OffsetMapper {
                override fun transformedToOriginal(offset: Int): Int {
                    // coerceIn clamps the offset to the table's indices, so an offset past the end
                    // maps to the last entry instead of throwing; the tables are never empty
                    // because each build appends a final entry.
                    return transformation.transformedToOriginal[
                        offset.coerceIn(
                            transformation.transformedToOriginal.indices
                        )
                    ]
                }

                override fun originalToTransformed(offset: Int): Int {
                    return transformation.originalToTransformed[
                        offset.coerceIn(
                            transformation.originalToTransformed.indices
                        )
                    ]
                }
            }
        )
    }

    /**
     * The remember-position variant asks the formatter to track this digit; only the returned
     * formatted string is used here.
     */
    private fun formatDigit(c: Char, rememberPosition: Boolean): String {
        return if (rememberPosition) {
            formatter.inputDigitAndRememberPosition(c)
        } else {
            formatter.inputDigit(c)
        }
    }

    @Suppress("ComplexMethod")
    private fun buildTransformation(
        text: CharSequence,
        cursor: Int
    ): Transformation {
        formatter.clear()

        // Moving back one marks the character just before the cursor.
        val cursorPosition = cursor - 1
        var lastNonSeparator = 0.toChar()
        var hasCursor = false
        var formatted: String? = null

        // Each non-separator is sent one step late: it waits in lastNonSeparator until the next
        // one arrives, so hasCursor, set once the cursor index is passed, applies to the waiting
        // character. Only the last output of the formatter is kept.
        text.forEachIndexed { index, char ->
            if (PhoneNumberUtils.isNonSeparator(char)) {
                if (lastNonSeparator != 0.toChar()) {
                    formatted = formatDigit(lastNonSeparator, hasCursor)
                    hasCursor = false
                }

                lastNonSeparator = char
            }
            if (index == cursorPosition) {
                hasCursor = true
            }
        }

        // Sends the final waiting character; formatted stays null if the text had no
        // non-separators.
        if (lastNonSeparator != 0.toChar()) {
            formatted = formatDigit(lastNonSeparator, hasCursor)
        }

        val originalToTransformed = mutableListOf<Int>()
        val transformedToOriginal = mutableListOf<Int>()
        // Example: formatted "12-3" gives originalToTransformed [0,1,3] and transformedToOriginal
        // [0,1,1,2]. max(0, …) keeps a leading separator from mapping to -1.
        formatted?.let {
            var specialCharactersCount = 0
            it.forEachIndexed { index, char ->
                if (!PhoneNumberUtils.isNonSeparator(char)) {
                    specialCharactersCount += 1
                    transformedToOriginal.add(max(0, index - specialCharactersCount))
                } else {
                    originalToTransformed.add(index)
                    transformedToOriginal.add(max(0, index - specialCharactersCount))
                }
            }
        }
        // Appends one past the largest entry so the end offset has a target: "12-3" ends as
        // [0,1,3,4] and [0,1,1,2,3], and empty output gives [0] for both.
        originalToTransformed.add(originalToTransformed.maxOrNull()?.plus(1) ?: 0)
        transformedToOriginal.add(transformedToOriginal.maxOrNull()?.plus(1) ?: 0)

        return Transformation(
            formatted = formatted,
            originalToTransformed = originalToTransformed,
            transformedToOriginal = transformedToOriginal
        )
    }

    /**
     * The formatted text and both offset tables from one build, used by the mapper in filter.
     */
    private data class Transformation(
        val formatted: String?,
        val originalToTransformed: List<Int>,
        val transformedToOriginal: List<Int>
    )
}
