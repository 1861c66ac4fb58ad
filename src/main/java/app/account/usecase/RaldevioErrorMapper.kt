/*
 * Maps the type string of an API account error to a login outcome or a sign-up result, by exact
 * string match. Any type not listed, including a known one in different case, returns null.
 */
package app.account.usecase

import com.raldevio.android.api.network.models.ApiException

/** Turns the API's account error types into login / sign-up outcomes; an unknown type gives null. */
object RaldevioErrorMapper {
    /**
     * The login type matters only for google_user_exists; every other type maps the same way for
     * any login type.
     */
    fun mapRaldevioError(error: ApiException.RaldevioError, loginType: LoginUseCase.LoginType): LoginUseCase.LoginOutcome? =
        when (error.error.type) {
            "invalid_credentials" -> LoginUseCase.LoginOutcome.PasswordInvalidError
            "user_not_found" -> LoginUseCase.LoginOutcome.AccountDoesNotExistError
            "verification_required" -> LoginUseCase.LoginOutcome.VerificationRequiredError
            "facebook_user_exists" -> LoginUseCase.LoginOutcome.FacebookUserExistsError
            // Only an email login can collide with an account made through Google.
            "google_user_exists" -> if (loginType is LoginUseCase.LoginType.Email) LoginUseCase.LoginOutcome.GoogleUserExistsError else null
            "google_login_cant_be_used" -> LoginUseCase.LoginOutcome.GoogleLoginCantBeUsedError
            else -> null
        }

    /**
     * Sign-up has its own table: email_already_used and apple_user_exists appear only here, while
     * invalid_credentials, user_not_found and google_login_cant_be_used give null.
     */
    fun mapRaldevioError(error: ApiException.RaldevioError): SignUpUseCase.SignUpResult? =
        when (error.error.type) {
            "email_already_used" -> SignUpUseCase.SignUpResult.EmailUserExistsError
            "facebook_user_exists" -> SignUpUseCase.SignUpResult.FacebookUserExistsError
            "google_user_exists" -> SignUpUseCase.SignUpResult.GoogleUserExistsError
            "apple_user_exists" -> SignUpUseCase.SignUpResult.AppleUserExistsError
            "verification_required" -> SignUpUseCase.SignUpResult.VerificationRequired
            else -> null
        }
}
