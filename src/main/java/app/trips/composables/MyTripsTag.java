/*
 * Enum of string identifiers for elements of a trips screen, read through getTag. Each tag is
 * "MyTripsScreen." plus a suffix that need not match the constant name: UpcomingTripItem maps to
 * "MyTripsScreen.UpcomingTrip".
 */
package app.trips.composables;

import kotlin.enums.EnumEntriesKt;

public enum MyTripsTag {
    LazyColumn("MyTripsScreen.LazyColumn"),
    UpcomingTripItem("MyTripsScreen.UpcomingTrip"),
    PastTripItem("MyTripsScreen.PastTrip"),
    EmptyPastTrips("MyTripsScreen.EmptyPastTrips"),
    ;
    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String tag;

    private MyTripsTag(String value) {
        this.tag = value;
    }

    public final String getTag() {
        return this.tag;
    }
}
