/*
 * Builds passenger use cases from repositories and services that the caller supplies. Each call
 * makes a new object and keeps no reference to it, so instances are shared only if the caller
 * caches them. provideGetSavedPassengersUseCase builds a GetSavedPassengersUseCase, and
 * provideSavedPassengersInteractor needs one as input, so it has to be built first.
 */
package app.di3

import com.raldevio.android.api.network.models.ApiException
import app.logging.Logger
import app.functions.Mapper
import app.passengers.usecase.GetEnrichedSavedPassengersStreamUseCase
import app.passengers.usecase.GetEnrichedSavedPassengersUseCase
import app.passengers.usecase.GetSavedPassengersUseCase2
import app.search.SavedPassengerApi
import app.search.UserSessionService
import app.search3.SearchSource
import com.raldevio.android.domain.usecase.passengers.AddOrUpdateSavedPassengersUseCase
import com.raldevio.android.domain.usecase.passengers.GetSavedPassengersUseCase

object PassengerProviders {

    /**
     * The four arguments go to the constructor in the same order; the mapper argument is typed to
     * turn any Throwable into an ApiException.
     */
    fun provideSavedPassengersInteractor(
        getSavedPassengersUseCase: GetSavedPassengersUseCase,
        savedPassengersRepository: SavedPassengerApi,
        accountRepository: UserSessionService,
        apiExceptionMapper: Mapper<Throwable, ApiException>
    ): AddOrUpdateSavedPassengersUseCase =
        AddOrUpdateSavedPassengersUseCase(
            getSavedPassengersUseCase,
            savedPassengersRepository,
            accountRepository,
            apiExceptionMapper
        )

    fun provideSavedPassengersStore(savedPassengersRepository: SavedPassengerApi): GetSavedPassengersUseCase2 =
        GetSavedPassengersUseCase2(savedPassengersRepository)

    /**
     * The return type is inferred from the constructor, so a change to that class also changes
     * this function's declared type.
     */
    fun provideSavedPassengersSync(
        savedPassengersRepository: SavedPassengerApi,
        accountRepository: UserSessionService,
        phoneNumbersManager: SearchSource
    ) = GetEnrichedSavedPassengersUseCase(
        savedPassengersRepository,
        accountRepository,
        phoneNumbersManager
    )

    /**
     * This is the only provider here that also takes a Logger, along with the same three sources
     * the others use.
     */
    fun provideGetSavedPassengersUseCase(
        savedPassengersRepository: SavedPassengerApi,
        accountRepository: UserSessionService,
        phoneNumbersManager: SearchSource,
        logger: Logger
    ): GetSavedPassengersUseCase =
        GetSavedPassengersUseCase(
            savedPassengersRepository,
            accountRepository,
            phoneNumbersManager,
            logger
        )

    /**
     * Takes the same three inputs as provideSavedPassengersSync but builds the stream use case,
     * again with an inferred return type.
     */
    fun provideSavedPassengersValidator(
        savedPassengersRepository: SavedPassengerApi,
        accountRepository: UserSessionService,
        phoneNumbersManager: SearchSource
    ) = GetEnrichedSavedPassengersStreamUseCase(
        savedPassengersRepository,
        accountRepository,
        phoneNumbersManager
    )

}
