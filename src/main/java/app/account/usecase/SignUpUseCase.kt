/*
 * Registers a new account and turns the outcome into a SignUpResult. execute builds one Single
 * chain: registration, validation logging, storing the token and sign-in date, an optional
 * loyalty-profile fetch, then publishing the user to UserDataManager and dispatching a login
 * event. The token and sign-in date are written before the profile is requested. Failures that
 * RaldevioErrorMapper recognises become result values, and every other error reaches the
 * subscriber unchanged.
 */
package app.account.usecase

import app.analytics.events.UserLoggedIn
import app.logging.Logger
import app.search.UserSessionService
import app.session.UserDataManager
import app.time.DateTimeService
import app.tracking2.TrackerDispatcher
import usecase.SingleUseCase
import app.util2.validate
import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.domain.models.User
import io.reactivex.rxjava3.core.Single

class SignUpUseCase(
    private val accountRepository: UserSessionService,
    private val userDataManager: UserDataManager,
    private val dateTimeService: DateTimeService,
    private val tracker: TrackerDispatcher,
    private val logger: Logger,
) : SingleUseCase<SignUpUseCase.Parameters, SignUpUseCase.SignUpResult>() {

    /**
     * execute itself only produces Success; every other value can come only from
     * RaldevioErrorMapper, when registration or a later step fails with a Raldevio error.
     */
    sealed interface SignUpResult {
        data object Success : SignUpResult
        data object EmailUserExistsError : SignUpResult
        data object FacebookUserExistsError : SignUpResult
        data object GoogleUserExistsError : SignUpResult
        data object AppleUserExistsError : SignUpResult
        data object VerificationRequired : SignUpResult
    }

    /**
     * params must not be null: the !! throws before any Single is built, so the caller gets an
     * exception rather than an error emission.
     */
    override fun execute(params: Parameters?): Single<SignUpResult> {
        return accountRepository.registerAccount(
            params!!.firstName,
            params.lastName,
            params.emailAddress,
            params.password,
            params.emailOptIn
        )
            .doOnSuccess { user ->
                logger.validate(user, "Signup")
            }
            .flatMap { user ->
                saveUserSession(user = user)
            }
            .flatMap { user ->
                // The loyalty profile is optional: on failure the user is kept as is
                accountRepository.fetchCurrentUser()
                    .map { profile -> user.copy(loyaltyProfile = profile) }
                    .onErrorResumeNext { Single.just(user) }
            }
            .doOnSuccess { user ->
                userDataManager.currentUser = user
                // Runs only after currentUser has been set, so the event is sent once per
                // successful sign-up, with the account type fixed to MERCHANT.
                tracker.dispatchTrack(
                    UserLoggedIn(
                        UserLoggedIn.AccountType.MERCHANT,
                        user.token,
                        user.id,
                        user.email,
                    ),
                )
            }
            .map<SignUpResult> {
                SignUpResult.Success
            }
            .onErrorResumeNext { throwable ->
                when (throwable) {
                    is ApiException.RaldevioError -> {
                        // A Raldevio error with no mapped result is re-emitted unchanged, so only
                        // recognised API codes become SignUpResult values.
                        RaldevioErrorMapper.mapRaldevioError(throwable)
                            ?.let { Single.just(it) }
                            ?: Single.error<SignUpResult>(throwable)
                    }

                    else -> Single.error<SignUpResult>(throwable)
                }
            }
    }

    /**
     * Writes the token and the current time, as an Instant, synchronously inside flatMap, then
     * re-emits the same user unchanged.
     */
    private fun saveUserSession(user: User): Single<User> {
        userDataManager.saveToken(user.token)
        userDataManager.saveSignInDate(dateTimeService.currentDateTime().toInstant())
        return Single.just(user)
    }

    data class Parameters(
        val firstName: String,
        val lastName: String,
        val emailAddress: String,
        val password: String,
        val emailOptIn: Boolean,
    )
}
