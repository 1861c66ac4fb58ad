/*
 * Source holds a lowercase string for each source. termsAccepted stays null unless it is passed.
 */
package analytics

import app.tracking2.Trackable

/** The user submits a sign up; termsAccepted is known only for the email form. */
data class SignUpTrackingEvent(val source: Source, val termsAccepted: Boolean? = null) : Trackable {
    enum class Source(val value: String) {
        EMAIL("email"),
        GOOGLE("google"),
        FACEBOOK("facebook")
    }
}
