package app.analytics.events

import app.tracking2.Trackable

/**
 * User clicks sign in
 *
 * @property location sign in location
 */
data class ClickSignIn(
    val location: SignInLocation
) : Trackable {

    enum class SignInLocation(val value: String) {
        /**
         * SETTINGS reports as "profile", not "settings"; keep the string when renaming constants.
         */
        SETTINGS("profile"),
        MY_TRIPS("mytrips"),
        SIGNUP_FORM("signup_form")
    }
}
