/*
 * Dagger module that builds two account use cases from the shared UserSessionService binding. The
 * sync use case also receives a logger and a dispatcher provider.
 */
package di

import app.account.usecase.RefreshAccountUseCase
import app.account.usecase.UpdateUserFromServerUseCase
import app.device.CoroutineDispatcherProvider
import app.logging.Logger
import app.search.UserSessionService
import dagger.Module
import dagger.Provides

@Module
class AccountUseCaseModule {

    @Provides
    fun provideAccountStateUseCase(
        accountRepository: UserSessionService,
    ) = RefreshAccountUseCase(accountRepository)

    /**
     * This provider is unscoped, so Dagger builds a new UpdateUserFromServerUseCase on every
     * injection.
     */
    @Provides
    fun provideAccountSyncUseCase(
        accountRepository: UserSessionService,
        logger: Logger,
        coroutineDispatcherProvider: CoroutineDispatcherProvider,
    ) = UpdateUserFromServerUseCase(
        accountRepository,
        logger,
        coroutineDispatcherProvider,
    )
}
