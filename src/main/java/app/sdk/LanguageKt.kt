/*
 * Maps each Language value to a text code and to a java.util.Locale through two when expressions.
 * Each when is used as an expression with no else branch, so it must cover every Language
 * constant, and both functions need updating together.
 */
package app.sdk

import java.util.Locale

/**
 * Most codes are two-letter tags; Filipino uses the three-letter "fil" and the two Chinese entries
 * add a region after a hyphen, e.g. CHINESE_SIMPLIFIED gives "zh-CN".
 */
fun Language.toCode(): String {
    return when (this) {
        Language.SPANISH -> "es"
        Language.PORTUGUESE -> "pt"
        Language.ENGLISH -> "en"
        Language.INDONESIAN -> "id"
        Language.MALAYSIAN -> "ms"
        Language.FRENCH -> "fr"
        Language.POLISH -> "pl"
        Language.ITALIAN -> "it"
        Language.GERMAN -> "de"
        Language.RUSSIAN -> "ru"
        Language.TURKISH -> "tr"
        Language.DUTCH -> "nl"
        Language.SWEDISH -> "sv"
        Language.THAI -> "th"
        Language.FILIPINO -> "fil"
        Language.VIETNAMESE -> "vi"
        Language.CHINESE_SIMPLIFIED -> "zh-CN"
        Language.CHINESE_TRADITIONAL -> "zh-TW"
        Language.ARABIC -> "ar"
    }
}

/**
 * Uses the same tags as toCode, but the Chinese cases pass language and country separately, so
 * CHINESE_TRADITIONAL yields Locale("zh", "TW") rather than one hyphenated string.
 */
fun Language.toLocale(): Locale {
    return when (this) {
        Language.SPANISH -> Locale("es")
        Language.PORTUGUESE -> Locale("pt")
        Language.ENGLISH -> Locale("en")
        Language.INDONESIAN -> Locale("id")
        Language.MALAYSIAN -> Locale("ms")
        Language.FRENCH -> Locale("fr")
        Language.POLISH -> Locale("pl")
        Language.ITALIAN -> Locale("it")
        Language.GERMAN -> Locale("de")
        Language.RUSSIAN -> Locale("ru")
        Language.TURKISH -> Locale("tr")
        Language.DUTCH -> Locale("nl")
        Language.SWEDISH -> Locale("sv")
        Language.THAI -> Locale("th")
        Language.FILIPINO -> Locale("fil")
        Language.VIETNAMESE -> Locale("vi")
        Language.CHINESE_SIMPLIFIED -> Locale("zh", "CN")
        Language.CHINESE_TRADITIONAL -> Locale("zh", "TW")
        Language.ARABIC -> Locale("ar")
    }
}
