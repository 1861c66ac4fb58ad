package search.ui;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

/**
 * Two-constant enum, ORIGIN and DESTINATION, with a Kotlin entries list built at class load.
 */
public enum SearchLocationType2 {
    ORIGIN,
    DESTINATION;

    private static final EnumEntries<SearchLocationType2> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
