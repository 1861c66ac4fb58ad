package app.trips.composables;

import bk.b_2;

/**
 * Tag strings are prefixed with the screen name so they stay unique across screens.
 */
public enum MyTripsTag {
    LazyColumn("MyTripsScreen.LazyColumn"),
    UpcomingTripItem("MyTripsScreen.UpcomingTrip"),
    PastTripItem("MyTripsScreen.PastTrip"),
    EmptyPastTrips("MyTripsScreen.EmptyPastTrips"),
    ;
    private static final bk.a_2 $ENTRIES = b_2.a(values());

    private final String tag;

    private MyTripsTag(String value) {
        this.tag = value;
    }

    public final String getTag() {
        return this.tag;
    }
}
