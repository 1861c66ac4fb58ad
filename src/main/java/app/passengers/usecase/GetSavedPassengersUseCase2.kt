/*
 * Deletes one saved passenger by id and returns the repository's Completable for that deletion.
 */
package app.passengers.usecase

import app.search.SavedPassengerApi
import usecase.CompletableUseCase

class GetSavedPassengersUseCase2(private val savedPassengersRepository: SavedPassengerApi) : CompletableUseCase<GetSavedPassengersUseCase2.Parameters>() {

    /**
     * params must not be null, or the !! throws.
     */
    override fun execute(params: Parameters?) =
        savedPassengersRepository.deletePassenger(params!!.passengerId)

    data class Parameters(val passengerId: String)
}
