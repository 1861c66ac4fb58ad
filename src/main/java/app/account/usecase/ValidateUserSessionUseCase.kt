/*
 * Checks the stored user on the given dispatcher and forces a logout when its id is the string
 * "0"; when there is no stored user it does nothing.
 */
package app.account.usecase

import app.logging.Logger
import app.session.UserDataManager
import app.scheduling.SuspendUseCase
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.exceptions.InvalidStoredUserIdException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx3.await

class ValidateUserSessionUseCase(
    private val userDataManager: UserDataManager,
    private val logoutUseCase: LogoutUseCase,
    private val logger: Logger,
    coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, Unit>(coroutineDispatcher) {
    override suspend fun execute(input: Unit?) {
        try {
            userDataManager.user?.let { user ->
                if (user.id == "0") {
                    val exception: Throwable = InvalidStoredUserIdException
                    logger.logError(TAG, exception, exception.message!!)
                    // await suspends until the logout Completable completes, so the success
                    // message below is logged only after logout has finished.
                    logoutUseCase.execute(null).await()

                    logger.info(
                        TAG,
                        "Successfully logged out user with invalid ID '0'",
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception from the check, the error logging or the logout ends here and is
            // logged, so execute itself never throws one.
            logger.error(
                TAG,
                "Error during user session validation: ${e.message}",
                e,
            )
        }
    }

    companion object {
        private const val TAG = "ValidateUserSessionUseCase"
    }
}
