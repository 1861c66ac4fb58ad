/*
 * Maps each tracked field to its key string, such as seat_selection.
 */
package events

/** The form fields whose errors are tracked, by tracking key. */
enum class TrackedField(val key: String) {
    SEAT_SELECTION("seat_selection")
}
