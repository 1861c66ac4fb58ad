/*
 * Lists the failures an account log-in or sign-up can report as one sealed Parcelable type, so a
 * result can be written to a Parcel and a when over it can be exhaustive.
 */
package app.account.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Each case carries Parcelize, which generates its Parcel code, so a new case needs the annotation
 * too before it can be written to a Parcel.
 */
sealed interface AuthError : Parcelable {

    @Parcelize
    data object None : AuthError

    /**
     * Every field defaults to null or false, so a caller names only the fields it needs. As a data
     * class, two instances built with the same arguments are equal.
     */
    @Parcelize
    data class AccountFormValidationError(
        val emailAddress: String? = null,
        val password: String? = null,
        val confirmPassword: String? = null,
        val clearPasswordField: Boolean = false
    ) : AuthError

    @Parcelize
    data object AccountAlreadyExists : AuthError

    @Parcelize
    data object AccountDoesNotExist : AuthError

    @Parcelize
    data object AppleAccountExist : AuthError

    @Parcelize
    data object FacebookAccountExists : AuthError

    @Parcelize
    data object GoogleAccountExist : AuthError

    @Parcelize
    data object GooglePlatformError : AuthError

    @Parcelize
    data object GoogleNoAccountFound : AuthError

    /** Field errors of the log-in or sign-up form; a null field passed. */
    @Parcelize
    data class InputError(
        val emailError: String? = null,
        val passwordError: String? = null,
        val confirmPasswordError: String? = null,
        val isLoginAttempt: Boolean = false
    ) : AuthError

    @Parcelize
    data object EmailUserExists : AuthError

    @Parcelize
    data object AppleUserExists : AuthError

    @Parcelize
    data object FacebookUserExists : AuthError

    @Parcelize
    data object GoogleUserExists : AuthError

    @Parcelize
    data object GoogleLoginCantBeUsed : AuthError

    @Parcelize
    data object NoGoogleAccount : AuthError

    @Parcelize
    data object InvalidCredentials : AuthError

    @Parcelize
    data object Unknown : AuthError
}
