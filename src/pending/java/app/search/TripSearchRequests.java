package app.search;

import com.raldevio.android.api.network.models.udm.SearchLocationRequestData;
import com.raldevio.android.api.network.models.udm.SearchOptionsRequestData;

import java.time.ZonedDateTime;
import java.util.List;

import uj.g_2;
import uj.q_2;

public interface TripSearchRequests {

    /**
     * One-way and round-trip searches take the same arguments, except round trip adds returnDate.
     */
    q_2 createOneWaySearch(SearchLocationRequestData originLocation, SearchLocationRequestData destinationLocation, ZonedDateTime departDate, List passengers,
                           SearchOptionsRequestData searchOptions);

    /**
     * Results are fetched by the searchId returned from a create call.
     */
    g_2 fetchSearchResults(String searchId);

    q_2 createRoundTripSearch(SearchLocationRequestData originLocation, SearchLocationRequestData destinationLocation, ZonedDateTime departDate, ZonedDateTime returnDate,
                              List passengers, SearchOptionsRequestData searchOptions);

}
