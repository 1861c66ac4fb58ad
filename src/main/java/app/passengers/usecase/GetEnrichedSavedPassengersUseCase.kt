/*
 * Returns the saved passengers once, as a snapshot, with the primary passenger enriched from the
 * current user. When no one is logged in it returns an empty list and does not use the repository.
 */
package app.passengers.usecase

import app.search.SavedPassengerApi
import app.search.UserSessionService
import app.search3.SearchSource
import com.raldevio.android.domain.models.SavedPassenger
import com.raldevio.android.domain.models.extensions.enrichPrimaryPassengerWithPhoneNumber
import usecase.SingleUseCase
import io.reactivex.rxjava3.core.Single

class GetEnrichedSavedPassengersUseCase(
    private val savedPassengersRepository: SavedPassengerApi,
    private val accountRepository: UserSessionService,
    private val phoneNumbersManager: SearchSource
) : SingleUseCase<Void, List<SavedPassenger>>() {

    override fun execute(params: Void?): Single<List<SavedPassenger>> {
        return if (accountRepository.isLoggedIn) {
            // firstOrError takes only the first emission and fails if the observable completes
            // without emitting.
            savedPassengersRepository
                .passengersObservable
                .firstOrError()
                .map { passengers ->
                    passengers.enrichPrimaryPassengerWithPhoneNumber(
                        accountRepository.currentUser,
                        phoneNumbersManager
                    )
                }
        } else Single.just(emptyList())
    }
}
