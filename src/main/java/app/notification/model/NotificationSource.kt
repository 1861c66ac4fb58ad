/*
 * Tells Braze-sent and locally posted notifications apart by tracked string.
 */
package app.notification.model

/** Who sent a notification, as tracked ("notification_source"). */
enum class NotificationSource(val value: String) {
    BRAZE("braze"),
    LOCAL("local"),
}
