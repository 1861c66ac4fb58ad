/*
 * Tracking event for an email sign-up or sign-in tap; value holds each type's string form.
 */
package trackingevents

import app.tracking2.Trackable

/** The user picks email on the authentication start screen, to sign up or to sign in. */
data class EmailAuthClicked(val type: Type) : Trackable {
    enum class Type(val value: String) {
        SIGNUP("signup"),
        SIGNIN("signin")
    }
}
