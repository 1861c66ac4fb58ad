/*
 * String checks that match the whole string against lazily compiled patterns for short ids and
 * UUID-like ids.
 */
package app.util2

private val shortIdRegex: Regex by lazy { createShortIdPattern() }

private val uuidRegex: Regex by lazy { createUuidPattern() }

private fun createShortIdPattern() = Regex("^[\\w]{6,9}$", RegexOption.IGNORE_CASE)

/**
 * Any mix of hex digits and hyphens, 32 to 37 long.
 */
private fun createUuidPattern() = Regex("^[0-9a-f-]{32,37}$", RegexOption.IGNORE_CASE)

fun String.isShortId(): Boolean {
    return shortIdRegex.matches(this)
}

fun String.isUuid(): Boolean {
    return uuidRegex.matches(this)
}
