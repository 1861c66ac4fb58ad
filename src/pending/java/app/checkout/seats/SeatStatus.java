package app.checkout.seats;

import kotlin.enums.EnumEntries;
import enums.EntryLists;

/**
 * The four states a seat can be in during selection.
 */
enum SeatStatus {
    ASSIGNED,
    SELECTED,
    AVAILABLE,
    UNAVAILABLE;

    private static final EnumEntries $ENTRIES = EntryLists.of(values());
}
