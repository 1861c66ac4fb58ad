package app.search;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;

import com.raldevio.android.domain.models.BBCurrency;
import com.raldevio.android.domain.models.LegSelectedSearchedTrip;
import com.raldevio.android.domain.models.Price;
import com.raldevio.android.domain.models.SearchParameters;

import java.util.List;
import java.util.Map;

/**
 * Search state shared across screens: parameters, results, passenger count, currency and per-leg
 * data.
 */
public interface SearchSessionStore {

    /**
     * A flag that setCanUseExistingSearchParamsForDepartureSearch sets to decide whether stored
     * parameters are reused.
     */
    boolean canUseExistingSearchParamsForDepartureSearch();

    void setCanUseExistingSearchParamsForDepartureSearch(boolean canUse);

    SearchParameters getSearchParams();

    void setSearchParams(SearchParameters searchParams);

    List getSearchResults();

    List getSearchHistory();

    int getPassengerCount();

    void setPassengerCount(int passengerCount);

    String getOriginIata();

    void setOriginIata(String originIata);

    String getDestinationIata();

    void setDestinationIata(String destinationIata);

    /**
     * Clears the search state held by this store.
     */
    void clearSearchState();

    /**
     * The three observable getters take a CoroutineScope and return a Deferred.
     */
    Deferred getSearchParamsObservable(CoroutineScope scope);

    Deferred getSearchResultsObservable(CoroutineScope scope);

    Deferred getPassengerCountObservable(CoroutineScope scope);

    SearchParameters getSelectedSavedSearchParams();

    void setSelectedSavedSearchParams(SearchParameters searchParams);

    BBCurrency getCurrency();

    void setCurrency(BBCurrency currency);

    int getLegCount();

    /**
     * Per-leg accessors are keyed by legIndex, which presumably ranges from 0 to getLegCount minus
     * one.
     */
    List getLegSearchResults(int legIndex);

    void setLegSearchResults(int legIndex, List results);

    LegSelectedSearchedTrip getLegSelectedTrip(int legIndex);

    void setLegSelectedTrip(int legIndex, LegSelectedSearchedTrip trip);

    Price getLegPrice(int legIndex);

    void setLegPrice(int legIndex, Price price);


    void clearSearch();

    String getOrigin();

    void setOrigin(String origin);

    String getDestination();

    void setDestination(String destination);

    boolean isRoundTrip();

    void setRoundTrip(boolean isRoundTrip);

    SearchParameters getSelectedSearchParams();

    void saveSearchParams(SearchParameters searchParams);

    List<LegSelectedSearchedTrip> getLegTrips(int legIndex);

    void setLegTrips(int legIndex, List<LegSelectedSearchedTrip> trips);

    int getSelectedLegCount();

    /**
     * The three below work on the stored results in the given scope: keep the offered trips, sort
     * them, and group them back into search parameters.
     */
    Deferred<Map<Integer, LegSelectedSearchedTrip>> filterByOffer(CoroutineScope scope);

    Deferred<Unit> sortResults(CoroutineScope scope);

    Deferred<SearchParameters> groupResults(CoroutineScope scope);
}
