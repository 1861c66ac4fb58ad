/*
 * Decides which way a redirect URL is handed to the system.
 */
package app.enrollment2

/** How a redirect URL opens: as a universal link, an app deep link or a plain link. */
enum class RedirectType {
    UNIVERSAL_LINK,
    DEEP_LINK,
    LINK,
}
