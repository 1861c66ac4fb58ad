package app.money

import java.text.Normalizer

private val DIACRITICS_PATTERN = "\\p{InCombiningDiacriticalMarks}+".toRegex()

/**
 * Example: "Café" decomposes to "Cafe" plus a combining accent, which is then removed, giving
 * "Cafe".
 */
fun String.removeDiacritics(): String {
    return Normalizer.normalize(this, Normalizer.Form.NFD).replace(DIACRITICS_PATTERN, "")
}

/** The string helpers under the names callers use. */
object StringUtils {
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    fun removeDiacritics(text: String): String = text.removeDiacritics()

    /** Compares the characters only, so a String and a styled text with the same letters are equal. */
    fun contentEquals(a: CharSequence?, b: CharSequence?): Boolean = a.contentEquals(b)
}
