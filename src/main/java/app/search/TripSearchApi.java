package app.search;

import io.reactivex.rxjava3.core.Single;

public interface TripSearchApi {

    /**
     * Passenger counts are split into adults, children and seniors.
     */
    Single searchTrips(String searchId, int adults, int children, int seniors);

    Single getTripById(String tripId);

}
