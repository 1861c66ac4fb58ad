package app.money

import java.util.Locale

private val SUPPORTED_LANGUAGES = setOf(
    "en",
    "en-ca",
    "en-gb",
    "es",
    "es-mx",
    "es-419",
    "pt",
    "pt-pt",
    "de",
    "fr",
    "fr-ca",
    "it",
    "pl",
    "ru",
    "tr",
    "nl",
    "sv",
    "zh",
)

private val LATAM_COUNTRIES = setOf(
    "AR", // Argentina
    "BO", // Bolivia
    "BR", // Brasil
    "BZ", // Belize
    "CL", // Chile
    "CO", // Colombia
    "CR", // Costa Rica
    "CU", // Cuba
    "DO", // Dominican Republic
    "EC", // Ecuador
    "GT", // Guatemala
    "HN", // Honduras
    "NI", // Nicaragua
    "PA", // Panamá
    "PE", // Perú
    "PY", // Paraguay
    "SV", // El Salvador
    "UY", // Uruguay
    "VE", // Venezuela
)

/**
 * Example: Locale("es","AR") gives "es-ar", which is not in the set, so the result is "es-419";
 * Locale("ja") gives "en".
 */
fun Locale.getSupportedLocaleTag(): String {
    val tag = if (country.isNotEmpty()) {
        "${language.lowercase()}-${country.lowercase()}"
    } else {
        language.lowercase()
    }
    if (tag in SUPPORTED_LANGUAGES) {
        return tag
    }
    val lowerCaseLanguage = language.lowercase()
    // Country is compared in its original case against upper-case codes.
    if (lowerCaseLanguage == "es" && country in LATAM_COUNTRIES) {
        return "es-419"
    }
    // Checked after the LATAM rule, so only US, PR and MX map to "es-mx" here; "es-mx" itself
    // already matches the set.
    if (lowerCaseLanguage == "es" && country in listOf("US", "PR", "MX")) {
        return "es-mx"
    }
    if (lowerCaseLanguage in SUPPORTED_LANGUAGES) {
        return lowerCaseLanguage
    }
    return "en"
}

/**
 * An empty country becomes null.
 */
fun Locale.getCountryOrNull(): String? {
    return country.ifEmpty { null }
}

/** The calls as the repositories and formatters make them: LocaleUtils.getSupportedLocaleTag(locale). */
object LocaleUtils {
    fun getSupportedLocaleTag(locale: Locale): String = locale.getSupportedLocaleTag()

    fun getCountryOrNull(locale: Locale): String? = locale.getCountryOrNull()
}
