/*
 * Confirms an email address with a verification token and stores the verified user. execute first
 * logs out a different signed-in account. It then sends the token, maps the response to a User,
 * saves its token, merges an optional loyalty profile and sets the user as current. The
 * already-validated error becomes LinkExpired, and every other failure is re-emitted to the
 * subscriber.
 */
package app.account.usecase

import app.logging.Logger
import app.functions.Mapper
import app.search.UserSessionService
import app.session.UserDataManager
import usecase.SingleUseCase
import app.util2.validate
import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.api.network.models.ComposedResponse
import com.raldevio.android.api.network.models.VerifyUserRequestData
import com.raldevio.android.domain.models.User
import com.raldevio.android.api.network.models.TokenResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class VerifyUserUseCase(
    private val logoutUseCase: LogoutUseCase,
    private val napiClient: NapiClient,
    private val userDataManager: UserDataManager,
    private val accountRepository: UserSessionService,
    private val userResponseMapper: Mapper<ComposedResponse<TokenResponse>, User>,
    private val logger: Logger,
) : SingleUseCase<VerifyUserUseCase.Parameters, VerifyUserUseCase.VerifyResult>() {

    sealed interface VerifyResult {
        data class Success(val user: User) : VerifyResult
        data object LinkExpired : VerifyResult
    }

    /**
     * params must not be null: the !! throws at call time. andThen subscribes to the verification
     * chain only after the logout Completable completes. If logout fails, that chain is never
     * subscribed, and the logout error reaches the subscriber unmapped, because onErrorResumeNext
     * covers only the inner chain.
     */
    override fun execute(params: Parameters?): Single<VerifyResult> {
        return logoutIfDifferentUser(params!!.email)
            .andThen(
                napiClient.verifyUser(VerifyUserRequestData(params.verificationToken))
                    .map { composedResponse -> userResponseMapper.map(composedResponse) }
                    .doOnSuccess { user -> logger.validate(user, "Verification") }
                    .flatMap { user -> completeVerification(user) }
                    .doOnSuccess { user -> userDataManager.currentUser = user }
                    .map<VerifyResult> { user ->
                        VerifyResult.Success(user)
                    }
                    .onErrorResumeNext { throwable ->
                        when (throwable) {
                            is ApiException.RaldevioError -> {
                                val error = throwable.error
                                // An already-validated email counts as an expired link rather than
                                // an error; any other Raldevio error code is passed through.
                                if (error.code == CODE_EMAIL_ALREADY_VALIDATED) {
                                    Single.just<VerifyResult>(VerifyResult.LinkExpired)
                                } else {
                                    Single.error<VerifyResult>(throwable)
                                }
                            }

                            else -> Single.error<VerifyResult>(throwable)
                        }
                    },
            )
    }

    /**
     * Saves the token before requesting the profile. A failed profile fetch is swallowed and the
     * user is returned without a loyalty profile, so verification still succeeds.
     */
    private fun completeVerification(user: User): Single<User> {
        userDataManager.saveToken(user.token)

        return accountRepository.fetchCurrentUser()
            .map { profile -> user.copy(loyaltyProfile = profile) }
            .onErrorResumeNext { Single.just(user) }
    }

    /**
     * Logs out when someone is logged in and the stored email differs, including when currentUser
     * is null. For example, a user signed in with one email who opens a link for another is logged
     * out first. The same email, or no login at all, completes at once.
     */
    private fun logoutIfDifferentUser(email: String): Completable {
        return if (accountRepository.isLoggedIn && accountRepository.currentUser?.email != email) {
            logoutUseCase.execute()
        } else {
            Completable.complete()
        }
    }

    data class Parameters(
        val email: String,
        val verificationToken: String,
    )

    companion object {
        /**
         * Raldevio API error code meaning the email was already validated.
         */
        private const val CODE_EMAIL_ALREADY_VALIDATED = 31
    }
}
