/*
 * Declares trip search calls. A one-way or round-trip search is created from origin and
 * destination locations, departure and, for round trips, return dates, passengers and options, and
 * each returns a raw Single. fetchSearchResults streams departures for a search id as a Flowable.
 */
package app.search;

import com.raldevio.android.api.network.models.udm.AddTripPassengerRequestData;
import com.raldevio.android.api.network.models.udm.SearchLocationRequestData;
import com.raldevio.android.api.network.models.udm.SearchOptionsRequestData;

import java.time.ZonedDateTime;
import java.util.List;

import com.raldevio.android.domain.models.XDepartures;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

public interface TripSearchRequests {

    /**
     * Returns a raw Single, so the emitted value is an Object the caller must cast.
     * createRoundTripSearch works the same way.
     */
    Single createOneWaySearch(SearchLocationRequestData originLocation, SearchLocationRequestData destinationLocation, ZonedDateTime departDate, List<AddTripPassengerRequestData> passengers,
                           SearchOptionsRequestData searchOptions);

    Flowable<XDepartures> fetchSearchResults(String searchId);

    Single createRoundTripSearch(SearchLocationRequestData originLocation, SearchLocationRequestData destinationLocation, ZonedDateTime departDate, ZonedDateTime returnDate,
                              List<AddTripPassengerRequestData> passengers, SearchOptionsRequestData searchOptions);

}
