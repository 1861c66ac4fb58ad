package app.analytics.events

import app.tracking2.Trackable

/**
 * User clicks sign up
 *
 * @property location sign up location
 */
data class ClickSignUp(
    val location: SignUpLocation
) : Trackable {

    enum class SignUpLocation(val value: String) {
        /**
         * SETTINGS sends "profile" and MY_TRIPS sends "mytrips"; the sent strings differ from the
         * constant names.
         */
        SETTINGS("profile"),
        MY_TRIPS("mytrips"),
        SIGNIN_FORM("signin_form"),
        LOYALTY("loyalty"),
        PASSENGER_PICKER("passenger_picker")
    }
}
