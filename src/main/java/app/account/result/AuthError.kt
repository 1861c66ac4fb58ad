package app.account.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so an error can survive in saved state; being sealed lets a when over it be
 * exhaustive.
 */
sealed interface AuthError : Parcelable {

    @Parcelize
    data object None : AuthError

    /**
     * Every field is optional, so one instance can flag any subset of the form fields.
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
}
