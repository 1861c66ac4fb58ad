/*
 * A tracking event with one Source; each constant carries its tracked string in value.
 */
package events

import app.tracking2.Trackable

/** The user removes a trip reminder; source is the screen it was removed from. */
data class ReminderTrackingEvent(val source: Source) : Trackable {
    enum class Source(val value: String) {
        PROFILE("profile")
    }
}
