/*
 * Wraps the saved-passenger endpoints of NapiClient, maps each response with the injected mapper,
 * and mirrors every successful result into a BehaviorRelay that starts as an empty list. A load
 * replaces the whole cached list, an add appends, an update replaces by id and a delete filters by
 * id. The cache changes only after the network call succeeds, and a failed call leaves it as it
 * was. The relay is handed out directly, so subscribers see every change. Edits made before the
 * first load apply to the empty default list.
 */
package repository

import app.search.SavedPassengerApi
import app.functions.Mapper
import app.time.BaseDateFormatter
import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.api.network.models.SavedPassengerRequestData
import com.raldevio.android.api.network.models.SavedPassengerResponse
import com.raldevio.android.api.network.models.enums.Gender
import com.raldevio.android.domain.models.SavedPassenger
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate

/**
 * Loads and edits saved passengers and keeps an observable cache of them.
 */
class SavedPassengersRepository(
        private val client: NapiClient,
        private val mapper: Mapper<SavedPassengerResponse, SavedPassenger>,
        private val birthDateFormatter: BaseDateFormatter
) : SavedPassengerApi {
    /**
     * Created with a default and only ever given non-null lists, so the value!! reads below cannot
     * fail.
     */
    private val passengersCache = BehaviorRelay.createDefault<List<SavedPassenger>>(emptyList())

    /**
     * Remove a passenger from the cache.
     * @param passengerId the passenger ID to remove
     */
    private fun removePassengerFromCache(passengerId: String) {
        // Emits a new filtered list instead of mutating the current one. An id that is not cached
        // still emits an unchanged copy.
        passengersCache.accept(passengersCache.value!!.filterNot { passengerId == it.id })
    }

    // Actions
    override fun deletePassenger(passengerId: String): Completable {
        // doOnComplete runs only when the server delete completes.
        return client.deletePassenger(passengerId)
            .doOnComplete { removePassengerFromCache(passengerId) }
    }

    override fun getSavedPassengers(): Single<List<SavedPassenger>> {
        // doAfterSuccess pushes the list to the relay only after the caller's own subscriber has
        // received it.
        return client.getSavedPassengers()
            .map { it.map { responseItem -> mapper.map(responseItem) } }
            .doAfterSuccess { passengers -> passengersCache.accept(passengers) }
    }

    /**
     * The returned Relay is also a Consumer, so holders can push lists into this cache as well as
     * observe it.
     */
    override fun getPassengersObservable(): Relay<List<SavedPassenger>> {
        return passengersCache
    }

    /**
     * Names are trimmed and the birth date is formatted by birthDateFormatter, while a null date
     * stays null. The created passenger is appended without checking whether its id is already
     * cached.
     */
    override fun addPassenger(firstName: String, lastName: String, gender: Gender?, birthDate: LocalDate?, cpf: String?): Single<SavedPassenger> {
        return client.createPassenger(
            SavedPassengerRequestData(
                firstName = firstName.trim(),
                lastName = lastName.trim(),
                gender = gender,
                birthdate = birthDate?.let { birthDateFormatter.formatDate(it) },
                cpf = cpf
            )
        )
            .map { mapper.map(it) }
            .doAfterSuccess { savedPassenger ->
                passengersCache.accept(
                    passengersCache.value!!.toMutableList()
                        .apply { add(savedPassenger) }
                )
            }
    }

    /**
     * Only a cached entry with the same id is replaced. If that id is not cached, the list is
     * re-emitted unchanged and the passenger is not added.
     */
    override fun updatePassenger(passenger: SavedPassenger): Single<SavedPassenger> {
        return client.updatePassenger(
            savedPassengerId = passenger.id,
            passenger = SavedPassengerRequestData(
                firstName = passenger.firstName.trim(),
                lastName = passenger.lastName.trim(),
                gender = passenger.gender,
                birthdate = passenger.birthdate?.let { birthDateFormatter.formatDate(it) },
                cpf = passenger.cpf
            )
        )
            .map { mapper.map(it) }
            .doAfterSuccess { savedPassenger ->
                passengersCache.accept(
                    passengersCache.value!!.map { cachedPassenger ->
                        if (savedPassenger.id == cachedPassenger.id) savedPassenger else cachedPassenger
                    }
                )
            }
    }

    /**
     * Calls getSavedPassengers with cacheOnly = true and replaces the relay's whole list with the
     * mapped result.
     */
    override fun clearPassengers(): Single<List<SavedPassenger>> {
        return client.getSavedPassengers(cacheOnly = true)
            .map { it.map { response -> mapper.map(response) } }
            .doAfterSuccess { passengers -> passengersCache.accept(passengers) }
    }
}
