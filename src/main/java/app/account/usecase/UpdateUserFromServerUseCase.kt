/*
 * Asks the account repository to refresh the user from the server, with the use case run on the IO
 * dispatcher.
 */
package app.account.usecase

import app.device.CoroutineDispatcherProvider
import app.logging.Logger
import app.search.UserSessionService
import app.scheduling.SuspendUseCase

class UpdateUserFromServerUseCase(
    private val accountRepository: UserSessionService,
    private val logger: Logger,
    coroutinesDispatcherProvider: CoroutineDispatcherProvider,
) :
    SuspendUseCase<Void?, Unit>(
        coroutinesDispatcherProvider.io,
    ) {
    /**
     * The empty success callback discards the result, and a failure is only logged under TAG, so
     * execute never throws for it and callers get no outcome.
     */
    override suspend fun execute(input: Void?) {
        accountRepository.getUserFromServer(null)
            .subscribe(
                {},
                { throwable ->
                    logger.error(
                        TAG,
                        throwable,
                        "Could not update user from server",
                    )
                },
            )
    }

    companion object {
        private const val TAG = "UpdateUserFromServerUseCase"
    }
}
