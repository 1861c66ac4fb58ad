package app.passengers.usecase

import app.search.SavedPassengerApi
import app.search.UserSessionService
import app.search3.SearchSource
import com.raldevio.android.domain.models.SavedPassenger
import com.raldevio.android.domain.models.extensions.enrichPrimaryPassengerWithPhoneNumber
import app.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Subscription

class GetEnrichedSavedPassengersStreamUseCase(
    private val savedPassengersRepository: SavedPassengerApi,
    private val accountRepository: UserSessionService,
    private val phoneNumbersManager: SearchSource
) : ObservableUseCase<GetEnrichedSavedPassengersStreamUseCase.Parameters>() {

    override fun execute(params: Parameters?): Observable<List<SavedPassenger>> {
        // Only the latest list is kept when updates come faster than they are consumed.
        val updateHappened = savedPassengersRepository
            .passengersObservable
            .R(uj.a_2.LATEST)
            .N { savedPassengers ->
                savedPassengers
                    .enrichPrimaryPassengerWithPhoneNumber(accountRepository.currentUser, phoneNumbersManager)
            }
        // Clearing failure is turned into an empty list so it never errors the stream.
        val clear = when {
            accountRepository.isLoggedIn -> savedPassengersRepository.clearPassengers().K(EmptyListSingleOnError)
            else -> Single.just(emptyList())
        }

        // Params are required; a null params throws.
        return when {
            // When updating from the server, the clear and then a reload of savedPassengers start
            // on subscription; new data reaches callers through passengersObservable.
            params!!.shouldUpdateFromServer && accountRepository.isLoggedIn -> updateHappened.y(ResubscribeConsumer(clear.j(savedPassengersRepository.savedPassengers)))
            else -> updateHappened.y(CompleteConsumer(clear))
        }
    }

    data class Parameters(val shouldUpdateFromServer: Boolean)

    // On subscription, runs the given stream on its own; an error there ends in an empty list.
    private class ResubscribeConsumer constructor(private val observable: Observable<List<SavedPassenger>>) : Consumer<Subscription> {
        override fun accept(t: Subscription) {
            observable
                .U(EmptyListObservableOnError)
                .a0()
        }

        object EmptyListObservableOnError : Function<Throwable, org.reactivestreams.Publisher<List<SavedPassenger>>> {
            override fun apply(it: Throwable): org.reactivestreams.Publisher<List<SavedPassenger>> = Observable.K(emptyList())
        }
    }

    // On subscription, runs the given single on its own.
    private class CompleteConsumer constructor(private val single: Single<List<SavedPassenger>>) : Consumer<Subscription> {
        override fun accept(t: Subscription) {
            single.O()
        }
    }

    private object EmptyListSingleOnError : Function<Throwable, SingleSource<List<SavedPassenger>>> {
        override fun apply(it: Throwable): SingleSource<List<SavedPassenger>> = Single.just(emptyList())
    }
}
