/*
 * A tracking event with the tap's Origin, whose value holds its string form.
 */
package events

import app.tracking2.Trackable

/** The user taps sign up; origin is the screen the tap came from. */
data class SignUpTapEvent(val origin: Origin) : Trackable {
    enum class Origin(val value: String) {
        LOYALTY("loyalty")
    }
}
