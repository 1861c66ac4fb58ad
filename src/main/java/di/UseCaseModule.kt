/*
 * Dagger module that assembles the account use cases from their collaborators. None of the
 * providers has a scope annotation, so each request yields a new instance. LogoutUseCase is both
 * provided here and consumed by two other providers here. As a result, the session-validation and
 * verification use cases get a logout use case built by provideLogoutUseCase. The verification use
 * case also needs the graph to bind a Mapper from ComposedResponse<TokenResponse> to User.
 */
package di

import app.account.usecase.LoginUseCase
import app.account.usecase.LogoutUseCase
import app.account.usecase.ResendVerificationUseCase
import app.account.usecase.SignOutUseCase
import app.account.usecase.SignUpUseCase
import app.account.usecase.ValidateUserSessionUseCase
import app.account.usecase.VerifyUserUseCase
import app.cache.CacheFlusher
import app.device.CoroutineDispatcherProvider
import app.logging.Logger
import app.search.PurchaseManager
import app.search.UserSessionService
import app.session.UserDataManager
import app.time.DateTimeService
import app.tracking2.TrackerDispatcher
import com.raldevio.android.api.network.clients.NapiClient
import dagger.Module
import dagger.Provides
import app.functions.Mapper
import unnamed.SdkInitializer

/**
 * Declared as an object, so Dagger can call the provider methods without creating a module
 * instance.
 */
@Module
object UseCaseModule {

    /**
     * Dagger binds by the inferred return type, here SignOutUseCase; the method name plays no part
     * in resolving the binding.
     */
    @Provides
    fun provideSessionUseCase(
        accountRepository: UserSessionService,
        userPurchasesRepository: PurchaseManager,
        tracker: TrackerDispatcher,
    ) = SignOutUseCase(accountRepository, userPurchasesRepository, tracker)

    /**
     * The arguments are passed to LoginUseCase by position. If the parameters are reordered, they
     * must still match that constructor's order.
     */
    @Provides
    fun provideUserSyncUseCase(
        accountRepository: UserSessionService,
        userDataManager: UserDataManager,
        dateTimeService: DateTimeService,
        tracker: TrackerDispatcher,
        datadogManager: SdkInitializer,
        logger: Logger,
    ) = LoginUseCase(
        accountRepository,
        userDataManager,
        dateTimeService,
        tracker,
        datadogManager,
        logger,
    )

    /**
     * Any LogoutUseCase parameter below resolves to this binding. Changing its dependencies
     * therefore affects provideLogoutWorker and provideUserFetchUseCase as well.
     */
    @Provides
    fun provideLogoutUseCase(
        accountRepository: UserSessionService,
        userPurchasesRepository: PurchaseManager,
        networkCacheEvictor: CacheFlusher,
        tracker: TrackerDispatcher,
        datadogManager: SdkInitializer,
    ) =
        LogoutUseCase(
            accountRepository,
            userPurchasesRepository,
            networkCacheEvictor,
            tracker,
            datadogManager,
        )

    /**
     * Needs only the NapiClient and is bound by its inferred return type,
     * ResendVerificationUseCase.
     */
    @Provides
    fun provideUserApi(
        napiClient: NapiClient,
    ) = ResendVerificationUseCase(napiClient)

    @Provides
    fun provideAccountUseCase(
        accountRepository: UserSessionService,
        userDataManager: UserDataManager,
        dateTimeService: DateTimeService,
        tracker: TrackerDispatcher,
        logger: Logger,
    ) = SignUpUseCase(
        accountRepository,
        userDataManager,
        dateTimeService,
        tracker,
        logger,
    )

    /**
     * Passes the provider's io dispatcher itself, not the provider. The use case therefore works
     * with whatever dispatcher that property returns.
     */
    @Provides
    fun provideLogoutWorker(
        userDataManager: UserDataManager,
        logoutUseCase: LogoutUseCase,
        logger: Logger,
        dispatcherProvider: CoroutineDispatcherProvider,
    ) = ValidateUserSessionUseCase(
        userDataManager,
        logoutUseCase,
        logger,
        dispatcherProvider.io,
    )

    /**
     * Dagger matches generic bindings on their full type arguments. A Mapper bound with any other
     * type arguments will not satisfy this parameter.
     */
    @Provides
    fun provideUserFetchUseCase(
        logoutUseCase: LogoutUseCase,
        napiClient: NapiClient,
        userDataManager: UserDataManager,
        accountRepository: UserSessionService,
        userResponseMapper: Mapper<com.raldevio.android.api.network.models.ComposedResponse<com.raldevio.android.api.network.models.TokenResponse>, com.raldevio.android.domain.models.User>,
        logger: Logger,
    ) = VerifyUserUseCase(
        logoutUseCase,
        napiClient,
        userDataManager,
        accountRepository,
        userResponseMapper,
        logger,
    )
}
