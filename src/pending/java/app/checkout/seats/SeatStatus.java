package app.checkout.seats;

import enums.EntryList;
import kotlin.enums.EnumEntriesKt;

/**
 * The four states a seat can be in during selection.
 */
enum SeatStatus {
    ASSIGNED,
    SELECTED,
    AVAILABLE,
    UNAVAILABLE;

    private static final EntryList $ENTRIES = EnumEntriesKt.enumEntries(values());
}
