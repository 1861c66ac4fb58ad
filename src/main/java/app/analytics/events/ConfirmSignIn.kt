package app.analytics.events

import app.tracking2.Trackable

/**
 * User confirms sign in
 *
 * @property method sign in method
 */
data class ConfirmSignIn(
    val method: SignInMethod
) : Trackable {

    /**
     * The value strings are the reported method names and must stay stable.
     */
    enum class SignInMethod(val value: String) {
        EMAIL("email"),
        GOOGLE("google")
    }
}
