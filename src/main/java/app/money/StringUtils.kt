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
