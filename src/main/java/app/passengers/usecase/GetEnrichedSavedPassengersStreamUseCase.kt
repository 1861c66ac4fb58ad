/*
 * Streams the saved passengers, with the primary passenger enriched from the current user and the
 * phone-number source. When the returned Flowable is subscribed, doOnSubscribe also starts a
 * separate subscription. That subscription either clears the list and reloads it from the server,
 * or only clears it. Its results are discarded, so the caller sees only what the repository's
 * passengersObservable emits.
 */
package app.passengers.usecase

import app.search.SavedPassengerApi
import app.search.UserSessionService
import app.search3.SearchSource
import com.raldevio.android.domain.models.SavedPassenger
import com.raldevio.android.domain.models.extensions.enrichPrimaryPassengerWithPhoneNumber
import usecase.ObservableUseCase
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Subscription

class GetEnrichedSavedPassengersStreamUseCase(
    private val savedPassengersRepository: SavedPassengerApi,
    private val accountRepository: UserSessionService,
    private val phoneNumbersManager: SearchSource
) : ObservableUseCase<GetEnrichedSavedPassengersStreamUseCase.Parameters, List<SavedPassenger>>() {

    override fun execute(params: Parameters?): Flowable<List<SavedPassenger>> {
        // LATEST keeps only the newest list when the consumer lags. currentUser is read again for
        // each emission.
        val updateHappened = savedPassengersRepository
            .passengersObservable
            .toFlowable(BackpressureStrategy.LATEST)
            .map { savedPassengers ->
                savedPassengers
                    .enrichPrimaryPassengerWithPhoneNumber(accountRepository.currentUser, phoneNumbersManager)
            }
        // Nothing runs until a consumer subscribes to this Single. When logged in, a failed clear
        // becomes an empty list, so a reload chained after it still runs.
        val clear = when {
            accountRepository.isLoggedIn -> savedPassengersRepository.clearPassengers().onErrorResumeNext(EmptyListSingleOnError)
            else -> Single.just(emptyList())
        }

        return when {
            // params must not be null, or the !! throws. On the refresh path, loading starts only
            // after the clear finishes or recovers. Each new subscription to the returned stream
            // starts this work again.
            params!!.shouldUpdateFromServer && accountRepository.isLoggedIn -> updateHappened.doOnSubscribe(ResubscribeConsumer(clear.concatWith(savedPassengersRepository.savedPassengers)))
            else -> updateHappened.doOnSubscribe(CompleteConsumer(clear))
        }
    }

    data class Parameters(val shouldUpdateFromServer: Boolean)

    // On subscription, runs the given stream on its own; an error there ends in an empty list.
    private class ResubscribeConsumer constructor(private val observable: Flowable<List<SavedPassenger>>) : Consumer<Subscription> {
        /**
         * The Disposable from subscribe is not kept. Any error in the chain ends in an empty list.
         */
        override fun accept(t: Subscription) {
            observable
                .onErrorResumeNext(EmptyListObservableOnError)
                .subscribe()
        }

        object EmptyListObservableOnError : Function<Throwable, org.reactivestreams.Publisher<List<SavedPassenger>>> {
            override fun apply(it: Throwable): org.reactivestreams.Publisher<List<SavedPassenger>> = Flowable.just(emptyList())
        }
    }

    // On subscription, runs the given single on its own.
    private class CompleteConsumer constructor(private val single: Single<List<SavedPassenger>>) : Consumer<Subscription> {
        /**
         * The Single passed here is either the clear that already recovers from errors or a plain
         * empty-list Single, so subscribe needs no error handler.
         */
        override fun accept(t: Subscription) {
            single.subscribe()
        }
    }

    private object EmptyListSingleOnError : Function<Throwable, SingleSource<List<SavedPassenger>>> {
        override fun apply(it: Throwable): SingleSource<List<SavedPassenger>> = Single.just(emptyList())
    }
}
