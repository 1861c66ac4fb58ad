/*
 * Signs a user in by email or Google token and turns the result into a LoginOutcome. After the
 * sign-in call succeeds, the token and sign-in time are stored. The loyalty profile is attached on
 * a best-effort basis, and the user is saved, tagged and tracked. Verification status then decides
 * between the two success outcomes. Raldevio API errors that the mapper recognises become error
 * outcomes emitted as successes, and anything else stays a failure. The sealed LoginType carries
 * the credentials and the account type reported to analytics.
 */
package app.account.usecase

import app.analytics.events.UserLoggedIn
import app.analytics.events.UserLoggedIn.AccountType
import app.logging.Logger
import app.search.UserSessionService
import app.session.UserDataManager
import app.time.DateTimeService
import app.tracking2.TrackerDispatcher
import app.util2.validate
import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.domain.models.User
import io.reactivex.rxjava3.core.Single
import unnamed.SdkInitializer
import usecase.SingleUseCase

class LoginUseCase(
    private val accountRepository: UserSessionService,
    private val userDataManager: UserDataManager,
    private val dateTimeService: DateTimeService,
    private val tracker: TrackerDispatcher,
    private val datadogManager: SdkInitializer,
    private val logger: Logger,
) : SingleUseCase<LoginUseCase.Parameters, LoginUseCase.LoginOutcome>() {
    override fun execute(parameters: Parameters?): Single<LoginOutcome> {
        // A null parameters argument throws here, at call time, before any request is built.
        val loginType = parameters!!.loginType

        val loginUseCaseSingle =
            when (loginType) {
                is LoginType.Email -> accountRepository.signIn(loginType.username, loginType.password)
                is LoginType.Google -> accountRepository.loginWithGoogle(loginType.token, null)
            }

        return loginUseCaseSingle
            .doOnSuccess {
                // The label combines the fixed prefix with the account type name, for example
                // "Login:MERCHANT" for an email login.
                logger.validate(it, "Login:" + loginType.isSuccess().name)
            }.flatMap {
                // saveSession writes the token and sign-in date before the current user is
                // fetched. If a later step fails, those values stay stored.
                saveSession(it)
            }.flatMap { user ->
                accountRepository
                    .fetchCurrentUser()
                    // Attach the loyalty profile to the signed-in user
                    .map { loyaltyProfile ->
                        user.copy(loyaltyProfile = loyaltyProfile)
                    }
                    // In case the call fails, we want to continue with the user we got beforehand
                    .onErrorResumeNext { Single.just(user) }
            }.doOnSuccess { user ->
                userDataManager.saveUser(
                    user.copy(photoUrl = (loginType as? LoginType.Google)?.photoUrl),
                )
                // The SdkInitializer receives the user id here, and LogoutUseCase passes null at
                // the matching point.
                datadogManager.setBaseUrl(user.id)
                tracker.dispatchTrack(
                    UserLoggedIn(
                        loginType.isSuccess(),
                        user.token,
                        user.id,
                        email = user.email,
                    ),
                )
            }.map<LoginOutcome> {
                // An unverified user still counts as logged in, because
                // SuccessAndVerificationPending reports isSuccess as true.
                when (it.isVerified) {
                    true -> LoginOutcome.Success
                    false -> LoginOutcome.SuccessAndVerificationPending
                }
            }.onErrorResumeNext {
                // Only Raldevio API errors that map to a known outcome become a successful emission;
                // every other error, or an unmapped one, is re-emitted as a failure.
                if (it is ApiException.RaldevioError) {
                    // A null result from the mapper means the API error has no known outcome, so
                    // execution falls through to the error below.
                    RaldevioErrorMapper.mapRaldevioError(it, loginType)?.let { loginOutcome ->
                        return@onErrorResumeNext Single.just(loginOutcome)
                    }
                }
                Single.error(it)
            }
    }

    /**
     * The two writes run synchronously when the flatMap is invoked, and the same user is returned
     * unchanged for the next step.
     */
    private fun saveSession(user: User): Single<User> {
        val token = user.token
        userDataManager.saveToken(token)
        val now = dateTimeService.now().toInstant()
        userDataManager.saveSignInDate(now)
        return Single.just(user)
    }

    data class Parameters(
        val loginType: LoginType,
    )

    /**
     * isSuccess returns the AccountType for analytics rather than a success flag. Email defaults
     * to MERCHANT and Google to GOOGLE, and both constructors and copies are internal to the
     * module.
     */
    sealed interface LoginType {
        fun isSuccess(): AccountType

        @ConsistentCopyVisibility
        data class Email internal constructor(
            val username: String,
            val password: String,
            private var accountType: AccountType = AccountType.MERCHANT,
        ) : LoginType {
            override fun isSuccess() = accountType
        }

        @ConsistentCopyVisibility
        data class Google internal constructor(
            val token: String,
            val photoUrl: String? = null,
            private var accountType: AccountType = AccountType.GOOGLE,
        ) : LoginType {
            override fun isSuccess() = accountType
        }
    }

    sealed interface LoginOutcome {
        /**
         * Only the two success objects return true here, and every error object returns false.
         */
        val isSuccess: Boolean
            get() = this is Success || this is SuccessAndVerificationPending

        data object Success : LoginOutcome

        data object SuccessAndVerificationPending : LoginOutcome

        data object VerificationRequiredError : LoginOutcome

        data object PasswordInvalidError : LoginOutcome

        data object FacebookUserExistsError : LoginOutcome

        data object GoogleUserExistsError : LoginOutcome

        data object GoogleLoginCantBeUsedError : LoginOutcome

        data object AccountDoesNotExistError : LoginOutcome
    }
}
