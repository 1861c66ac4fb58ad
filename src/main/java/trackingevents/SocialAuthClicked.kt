/*
 * Two tracking events for social sign-in and sign-up, each with its own Provider enum. The enums
 * hold the same strings but are distinct types, so neither can be passed for the other.
 */
package trackingevents

import app.tracking2.Trackable

/** The user signs in with a social account. */
data class SocialSignInClicked(val provider: Provider) : Trackable {
    enum class Provider(val value: String) {
        FACEBOOK("facebook"),
        GOOGLE("google")
    }
}

/** The user signs up with a social account. */
data class SocialSignUpClicked(val provider: Provider) : Trackable {
    enum class Provider(val value: String) {
        FACEBOOK("facebook"),
        GOOGLE("google")
    }
}
