/*
 * Sealed, so a when over the failure can be exhaustive; Cancelled is a single object, so it is
 * matched by identity.
 */
package failures

/** Why a Facebook sign-in gave no token; Cancelled is the user closing the Facebook dialog. */
sealed class FacebookLoginError(message: String) : Exception(message) {
    object Cancelled : FacebookLoginError("Facebook login cancelled")
}
