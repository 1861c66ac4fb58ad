/*
 * Constant names are lower case, so name() and valueOf() use exactly these spellings.
 */
package app.config

/** The payments SDK backend an API key targets (chosen by its prefix in SdkClient). */
enum class Environment {
    develop,
    staging,
    sandbox,
    production,
    none,
}
