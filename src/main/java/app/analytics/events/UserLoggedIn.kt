package app.analytics.events

import app.tracking2.Trackable

/**
 * User logged in
 *
 * @property accountType account type
 * @property token user token
 * @property userId user ID
 * @property email user email
 */
data class UserLoggedIn(
    val accountType: AccountType,
    val token: String,
    val userId: String,
    val email: String
) : Trackable {

    /**
     * No value string here, unlike other event enums.
     */
    enum class AccountType {
        GOOGLE,
        MERCHANT
    }
}
