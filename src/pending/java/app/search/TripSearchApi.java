package app.search;

import uj.q_2;

public interface TripSearchApi {

    /**
     * Passenger counts are split into adults, children and seniors.
     */
    q_2 searchTrips(String searchId, int adults, int children, int seniors);

    q_2 getTripById(String tripId);

}
