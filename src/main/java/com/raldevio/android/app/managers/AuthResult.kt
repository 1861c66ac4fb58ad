/*
 * Sealed set of sign-in outcomes: a token with an optional photo URL, or one of three failures.
 */
package com.raldevio.android.app.managers

sealed interface AuthResult {
    data class Success(
        val idToken: String,
        val photoUrl: String?
    ) : AuthResult

    data object NoGoogleAccountFound : AuthResult
    data object UserCanceled : AuthResult
    data object InvalidCredentials : AuthResult
}
