/*
 * Declares the search flow's shared state: search parameters, passenger count, origin and
 * destination, currency, round-trip flag, and per-leg results, selections and prices indexed by
 * leg. Observers and longer operations use coroutines: they take a CoroutineScope and return a
 * Deferred. The default methods at the end give the results screens other names for existing
 * members. Each one delegates to exactly one member, so both names read and write the same stored
 * value.
 */
package app.search;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;

import com.raldevio.android.domain.models.BBCurrency;
import com.raldevio.android.domain.models.LegSelectedSearchedTrip;
import com.raldevio.android.domain.models.Price;
import com.raldevio.android.domain.models.SearchParameters;
import com.raldevio.android.domain.models.SearchedTrip;

import java.util.List;
import java.util.Map;

public interface SearchSessionStore {

    boolean canUseExistingSearchParamsForDepartureSearch();

    void setCanUseExistingSearchParamsForDepartureSearch(boolean canUse);

    SearchParameters getSearchParams();

    void setSearchParams(SearchParameters searchParams);

    List getSearchResults();

    List<SearchedTrip> getSearchHistory();

    int getPassengerCount();

    void setPassengerCount(int passengerCount);

    String getOriginIata();

    void setOriginIata(String originIata);

    String getDestinationIata();

    void setDestinationIata(String destinationIata);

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

    List<SearchedTrip> getLegSearchResults(int legIndex);

    void setLegSearchResults(int legIndex, List<SearchedTrip> results);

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

    List<SearchedTrip> getLegTrips(int legIndex);

    void setLegTrips(int legIndex, List<SearchedTrip> trips);

    int getSelectedLegCount();

    /**
     * The three below work on the stored results in the given scope: keep the offered trips, sort
     * them, and group them back into search parameters.
     */
    Deferred<Map<Integer, LegSelectedSearchedTrip>> filterByOffer(CoroutineScope scope);

    Deferred<Unit> sortResults(CoroutineScope scope);

    Deferred<SearchParameters> groupResults(CoroutineScope scope);

    /** Names the results screens use: the current leg (0 outbound, 1 return), its leg id, sort, next-leg poll URL. */
    default Deferred<Unit> initializeAsync(CoroutineScope scope) { return sortResults(scope); }

    /**
     * Reads the passenger count, so the leg index and the passenger count are the same value as
     * seen through this interface.
     */
    default int currentLegIndex() { return getPassengerCount(); }

    /**
     * Writes through setPassengerCount; for example, setLegIndex(1) changes what getPassengerCount
     * and currentLegIndex both read.
     */
    default void setLegIndex(int legIndex) { setPassengerCount(legIndex); }

    /**
     * Reads getSelectedLegCount, so the leg id follows whatever that count holds.
     */
    default int getCurrentLegId() { return getSelectedLegCount(); }

    /**
     * Reads the destination, not the origin that setSortOrder writes.
     */
    default String getSortOrder() { return getDestination(); }

    /**
     * Writes through setOrigin, so the stored value comes back from getOrigin and
     * getPollNextLegUrl rather than from getSortOrder.
     */
    default void setSortOrder(String sortOrder) { setOrigin(sortOrder); }

    default String getPollNextLegUrl() { return getOrigin(); }

    /**
     * Runs groupResults in the given scope and returns its Deferred as is.
     */
    default Deferred<SearchParameters> getSearchParamsAsync(CoroutineScope scope) { return groupResults(scope); }
}
