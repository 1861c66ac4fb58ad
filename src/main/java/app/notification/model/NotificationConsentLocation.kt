/*
 * Two placements, each mapped to the snake_case string tracked for it.
 */
package app.notification.model

/** Where the notification consent was shown; value is the name sent to analytics. */
enum class NotificationConsentLocation(val value: String) {
    CONFIRMATION_PAGE("confirmation_page"),
    TRIPS_TAB("trips_tab"),
}
