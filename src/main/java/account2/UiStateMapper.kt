package account2

import app.account.result.AuthError
import com.raldevio.android.app.managers.AuthResult

/**
 * Maps an AuthResult to the UI-facing AuthError.
 * A missing Google account and invalid credentials get their own error;
 * every other result maps to Unknown.
 */
fun AuthResult.toUiState(): AuthError? = when (this) {
    // Only these two results get a specific error. Any new AuthResult falls through to Unknown.
    AuthResult.NoGoogleAccountFound -> AuthError.NoGoogleAccount
    AuthResult.InvalidCredentials -> AuthError.InvalidCredentials
    else -> AuthError.Unknown
}
