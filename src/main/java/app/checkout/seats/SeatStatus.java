/*
 * Package-private enum of the four states a seat can be in, with an entries list built from
 * values().
 */
package app.checkout.seats;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

enum SeatStatus {
    ASSIGNED,
    SELECTED,
    AVAILABLE,
    UNAVAILABLE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
