/*
 * A tracking event whose Method enum carries the string form in value.
 */
package events

import app.tracking2.Trackable

/** The user submits the sign-in form. */
data class SignInSubmitEvent(val method: Method) : Trackable {
    enum class Method(val value: String) {
        EMAIL("email")
    }
}
