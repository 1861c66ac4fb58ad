/*
 * Lists five seat or vehicle occupancy states, UNKNOWN among them, each carrying a lowercase
 * string value set by the private constructor.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum OccupancyStatus {
    EMPTY("empty"),
    BATHROOM("bathroom"),
    SEAT("seat"),
    DRIVER("driver"),
    UNKNOWN("unknown");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private OccupancyStatus(String value) {
        this.value = value;
    }
}
