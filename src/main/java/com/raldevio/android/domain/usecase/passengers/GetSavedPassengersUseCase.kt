/*
 * Loads the logged-in user's saved passengers from a source picked by LoadStrategy, then adds the
 * phone number to the primary passenger. A logged-out session returns an empty list before any
 * repository is touched. The cache variant can log its error and switch to the network source.
 * Every result, from any source, passes through the same mapping step.
 */
package com.raldevio.android.domain.usecase.passengers

import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.extensions.enrichPrimaryPassengerWithPhoneNumber
import app.logging.Logger
import app.search3.SearchSource
import app.search.SavedPassengerApi
import app.search.UserSessionService
import com.raldevio.android.domain.models.SavedPassenger
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import usecase.SingleUseCase
import io.reactivex.rxjava3.functions.Function

/**
 * Use case for retrieving the saved passengers of the logged in user, with the primary passenger
 * enriched with the user's phone number.
 */
class GetSavedPassengersUseCase(
    private val savedPassengersRepository: SavedPassengerApi,
    private val accountRepository: UserSessionService,
    private val phoneNumbersManager: SearchSource,
    private val logger: Logger,
) : SingleUseCase<GetSavedPassengersUseCase.LoadStrategy, List<*>>() {

    /**
     * Picks the source: the network directly, or the cache call with an optional network fallback
     * when it fails.
     */
    sealed interface LoadStrategy {
        data object LoadFromNetwork : LoadStrategy

        data class LoadFromCache(val shouldFallbackToNetwork: Boolean) : LoadStrategy
    }

    /**
     * A null strategy throws NullPointerException here, before any Single is built.
     */
    override fun execute(
        parameters: LoadStrategy?,
    ): Single<List<*>> = loadSavedPassengers(parameters!!)

    fun loadSavedPassengers(
        strategy: LoadStrategy,
    ): Single<List<*>> {
        // Checked when this method is called, not when the returned Single is subscribed.
        if (!accountRepository.isLoggedIn) {
            return Single.just(emptyList<Any?>())
        }

        return when (strategy) {
            is LoadStrategy.LoadFromCache -> {
                // When false, an error from the cache call reaches the subscriber unchanged.
                if (strategy.shouldFallbackToNetwork) {
                    // Falls back to the network when the cache cannot be read.
                    savedPassengersRepository.clearPassengers().onErrorResumeNext(
                        object : Function<Throwable, SingleSource<out List<SavedPassenger>>> {
                            override fun apply(
                                it: Throwable,
                            ): SingleSource<out List<SavedPassenger>> {
                                // Logging runs once for each cache failure, just before the
                                // network Single is returned for subscription.
                                logError(
                                    logger = logger,
                                    tag = "GetSavedPassengersUseCase",
                                    throwable = InvalidSavedPassengersCache,
                                    message = "Cache is invalid. Will fallback to a network call.",
                                )
                                return savedPassengersRepository.savedPassengers
                            }
                        },
                    )
                } else {
                    savedPassengersRepository.clearPassengers()
                }
            }
            LoadStrategy.LoadFromNetwork -> savedPassengersRepository.savedPassengers
        }.map(
            object : Function<List<Any?>, List<Any?>> {
                // Runs for every source, including the fallback, and reads the current user each
                // time a list is emitted.
                override fun apply(passengers: List<Any?>): List<Any?> =
                    passengers.enrichPrimaryPassengerWithPhoneNumber(
                        user = accountRepository.getCurrentUser(),
                        phoneNumbersManager = phoneNumbersManager,
                    )
            },
        )
    }

    internal object InvalidSavedPassengersCache : Throwable("Saved Passengers cache is invalid")
}
