package app.analytics.events

import app.tracking2.Trackable

/**
 * User confirms sign up
 *
 * @property method sign up method
 * @property emailToggle whether user selected email toggle
 */
data class ConfirmSignUp(
    val method: SignUpMethod,
    val emailToggle: Boolean = false
) : Trackable {

    /**
     * Same method strings as ConfirmSignIn; keep both enums in step.
     */
    enum class SignUpMethod(val value: String) {
        EMAIL("email"),
        GOOGLE("google")
    }
}
