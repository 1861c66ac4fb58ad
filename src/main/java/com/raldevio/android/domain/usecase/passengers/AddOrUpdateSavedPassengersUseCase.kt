/*
 * Writes a batch of saved passengers, then reloads the list from the network. updatePassengers
 * builds one Single per passenger. Each Single either updates the account user and its passenger
 * record, updates a passenger, or adds one, and can first look for a local passenger with the same
 * name. The Singles are zipped so the reload runs only after every write succeeds, and any failure
 * is turned into an UpdateResult value instead of a stream error.
 */
package com.raldevio.android.domain.usecase.passengers

import usecase.SingleUseCase
import app.search.SavedPassengerApi
import app.search.UserSessionService
import app.functions.Mapper
import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.domain.exceptions.UserNotLoggedInException
import com.raldevio.android.domain.models.SavedPassenger
import io.reactivex.rxjava3.core.Single
import java.util.Optional

/**
 * Creates or updates all passengers.
 *
 * Returns the latest saved passengers fetched from the network or
 * an error.
 */
class AddOrUpdateSavedPassengersUseCase(
        private val getSavedPassengersUseCase: GetSavedPassengersUseCase,
        private val savedPassengersRepository: SavedPassengerApi,
        private val accountRepository: UserSessionService,
        private val apiExceptionMapper: Mapper<Throwable, ApiException>) : SingleUseCase<Any, AddOrUpdateSavedPassengersUseCase.UpdateResult>() {

    /**
     * @param avoidAddIfPassengerWithSameNameExistsLocally When this flag is true we try to update instead of create the SavedPassenger.
     *                          We check if there is a passenger with the same firstName & lastName
     *                          in the local repository. If it exists we try to update and if it doesn't exist we create it.
     *                          If the backend reports that the passenger already exists, a SavedPassengerAlreadyExists result is returned.
     */
    data class Parameters(val updatedPassengers: List<SavedPassenger>, val avoidAddIfPassengerWithSameNameExistsLocally: Boolean = false)

    sealed class UpdateResult {
        data class Error(val throwable: Throwable) : UpdateResult()
        data class Success(val latestSavedPassengers: List<SavedPassenger>) : UpdateResult()
        data class SavedPassengerAlreadyExists(val throwable: Throwable) : UpdateResult()
    }

    /**
     * Params must be a Parameters instance or null; any other type fails the cast with a
     * ClassCastException.
     */
    override fun execute(params: Any?): Single<UpdateResult> =
            updatePassengers(params as AddOrUpdateSavedPassengersUseCase.Parameters?)

    /**
     * Parameters must not be null: the !! below throws before any Single is built, so that failure
     * is not turned into an UpdateResult.
     */
    fun updatePassengers(updateParameters: Parameters?): Single<UpdateResult> {
        val singles = mutableListOf<Single<*>>()
        // Only an id of exactly "-1" takes the create path; every other id, including an empty
        // one, is sent as an update.
        updateParameters!!.updatedPassengers.forEach { passenger ->
            val oneTimeSingle: Single<*> = if (passenger.id != "-1") {
                //update one
                val isUserPassenger = passenger.isPrimaryPassenger
                // Primary passengers go through updateUserPassenger, which first copies their name
                // and phone number onto the current user.
                if (isUserPassenger) updateUserPassenger(passenger)
                else savedPassengersRepository.updatePassenger(passenger)
            } else {
                //create one
                if (updateParameters.avoidAddIfPassengerWithSameNameExistsLocally) {
                    // A match reuses the stored passenger's id, so a new entry whose name equals
                    // an existing one becomes an update of that record.
                    findMatchingSavedPassenger(passenger).flatMap { savedPassenger ->
                        if (savedPassenger.isPresent) {
                            if (savedPassenger.get().isPrimaryPassenger)
                                updateUserPassenger(passenger.copy(id = savedPassenger.get().id))
                            else savedPassengersRepository.updatePassenger(passenger.copy(id = savedPassenger.get().id))
                        } else {
                            // With no local name match the passenger is created; only name,
                            // gender, birthdate and cpf are passed.
                            savedPassengersRepository.addPassenger(
                                    passenger.firstName,
                                    passenger.lastName,
                                    passenger.gender,
                                    passenger.birthdate,
                                    passenger.cpf)
                        }
                    }
                } else {
                    savedPassengersRepository.addPassenger(
                            passenger.firstName,
                            passenger.lastName,
                            passenger.gender,
                            passenger.birthdate,
                            passenger.cpf)
                }
            }
            singles.add(oneTimeSingle)
        }
        // An empty passenger list skips the network entirely and reports NoPassengersToUpdateError
        // as an Error result.
        if (singles.isEmpty())
            return Single.just(UpdateResult.Error(NoPassengersToUpdateError))
        // zip waits for every write, and the first failure ends it and skips the reload; the
        // combiner discards the write results because only the reloaded list is returned.
        return Single.zip(singles) {}
                .onErrorResumeNext { error ->
                    Single.error(error)
                }.flatMap {
                    getSavedPassengersUseCase.loadSavedPassengers(GetSavedPassengersUseCase.LoadStrategy.LoadFromNetwork).map {
                        UpdateResult.Success(it as List<SavedPassenger>) as UpdateResult
                    }
                }.onErrorResumeNext {
                    // Failures from the writes or the reload become results rather than stream
                    // errors. A RaldevioError with code 27 maps to SavedPassengerAlreadyExists, and
                    // anything else maps to Error.
                    val e = apiExceptionMapper.map(it)
                    if (e is ApiException.RaldevioError && e.error.code == 27) {
                        Single.just(UpdateResult.SavedPassengerAlreadyExists(it)) as Single<UpdateResult>
                    } else {
                        Single.just(UpdateResult.Error(it)) as Single<UpdateResult>
                    }
                }
    }

    /**
     * Takes only the first list the passengers observable emits and returns the first entry whose
     * firstName and lastName are exactly equal; other fields are ignored.
     */
    private fun findMatchingSavedPassenger(passenger: SavedPassenger): Single<Optional<SavedPassenger>> {
        return savedPassengersRepository.getPassengersObservable().firstOrError().flatMap { savedPassengers ->
            val exists = savedPassengers.firstOrNull {
                it.firstName == passenger.firstName &&
                        it.lastName == passenger.lastName
            }
            if (exists != null) {
                Single.just(Optional.ofNullable(exists))
            } else {
                Single.just(Optional.empty())
            }
        }
    }

    /**
     * The user update must succeed before the passenger record is updated; with no current user
     * this fails with UserNotLoggedInException, which updatePassengers turns into a result.
     */
    private fun updateUserPassenger(userSavedPassenger: SavedPassenger): Single<SavedPassenger> {
        val user = accountRepository.getCurrentUser()
        if (user != null) {
            val updatedUser = user.copy(firstName = userSavedPassenger.firstName,
                    lastName = userSavedPassenger.lastName,
                    phoneNumber = userSavedPassenger.phoneNumber)
            return accountRepository.updateUser(updatedUser).flatMap {
                savedPassengersRepository.updatePassenger(userSavedPassenger)
            }
        } else
            return Single.error(UserNotLoggedInException("User is not logged in. Can't update user"))
    }
}
