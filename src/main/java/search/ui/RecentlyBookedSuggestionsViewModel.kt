/*
 * Loads "book again" suggestions once, when the view model is created. It combines the cached
 * saved passengers, read without a server update, with recently booked suggestions and takes the
 * first pair. Each suggestion is paired with the primary passenger and mapped to a UI model. The
 * result, or EMPTY, goes into LiveData backed by SavedStateHandle, and getBookAgainTrips exposes
 * it read-only. Errors are logged and also shown as EMPTY.
 */
package search.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.booking.ui.BookAgainTripUIModel
import app.booking.ui.BookAgainSuggestions
import app.logging.Logger
import app.passengers.usecase.GetEnrichedSavedPassengersStreamUseCase
import app.purchases.RecentlyBookedSuggestionsUseCase
import app.search.tracking.ViewSuggestion
import app.tracking2.TrackerDispatcher
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.RecentlyBookedSuggestion
import com.raldevio.android.domain.models.SavedPassenger
import dagger.Lazy
import io.reactivex.rxjava3.core.Flowable
import app.functions.Mapper
import app.ui.base.BaseViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class RecentlyBookedSuggestionsViewModel(getRecentlyBookedSuggestionsUseCase: RecentlyBookedSuggestionsUseCase,
                                         private val bookAgainTripsMapper: Mapper<Pair<RecentlyBookedSuggestion, SavedPassenger?>, BookAgainTripUIModel>,
                                         observeCachedSavedPassengersUseCase: GetEnrichedSavedPassengersStreamUseCase,
                                         private val logger: Logger,
                                         private val tracker: Lazy<TrackerDispatcher>,
                                         private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * lazy delays getLiveData until first use; the key "book_again_trips" links the value to saved
     * state.
     */
    private val bookAgainTripsState: MutableLiveData<BookAgainSuggestions> by lazy {
        savedStateHandle.getLiveData("book_again_trips")
    }

    /**
     * The same object as bookAgainTripsState, typed as LiveData so callers cannot write to it.
     */
    private val bookAgainTrips: LiveData<BookAgainSuggestions> = bookAgainTripsState

    init {
        // combineLatest emits only after both streams have emitted at least once, then pairs their
        // latest lists.
        val recentlyBookedSuggestionObservable = Flowable.combineLatest(
            observeCachedSavedPassengersUseCase.execute(GetEnrichedSavedPassengersStreamUseCase.Parameters(shouldUpdateFromServer = false)),
            getRecentlyBookedSuggestionsUseCase.execute(null),
            { savedPassengers: List<SavedPassenger>, recentlyBookedSuggestions: List<RecentlyBookedSuggestion> -> Pair(savedPassengers, recentlyBookedSuggestions) }
        )

        // firstElement keeps only the first pair, so later passenger or booking updates never
        // change the shown suggestions.
        val getRecentlyBookedSuggestionsDisposable = recentlyBookedSuggestionObservable
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (allSavedPassengers, recentlyBookedSuggestions) ->
                    val primaryPassenger = allSavedPassengers.find { it.isPrimaryPassenger }
                    // primaryPassenger is null when no saved passenger is marked primary, and the
                    // mapper then receives null as the pair's second value.
                    if (recentlyBookedSuggestions.isNotEmpty()) {
                        // Tracked only when there is something to show; an empty list sets EMPTY
                        // without tracking.
                        tracker.get().dispatchTrack(ViewSuggestion(ViewSuggestion.SuggestionLocation.PREVIOUS_ROUTE))
                        val suggestedTrips = recentlyBookedSuggestions.map { bookAgainTripsMapper.map(it to primaryPassenger) }
                        bookAgainTripsState.value = BookAgainSuggestions.SuggestedTrips(suggestedTrips)
                    } else {
                        bookAgainTripsState.value = BookAgainSuggestions.EmptySuggestions.EMPTY
                    }
                },
                {
                    logger.logError("RecentlyBookedSuggestionsViewModel", it, "Error observing recently booked suggestions")
                    bookAgainTripsState.value = BookAgainSuggestions.EmptySuggestions.EMPTY
                }
            )

        addDisposable(getRecentlyBookedSuggestionsDisposable)
    }

    fun getBookAgainTrips(): LiveData<BookAgainSuggestions> {
        return bookAgainTrips
    }
}
