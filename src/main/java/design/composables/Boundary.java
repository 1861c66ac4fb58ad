/*
 * Enum with two constants, START and END, and $ENTRIES listing them in order.
 */
package design.composables;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum Boundary {
    START,
    END;

    private static final EnumEntries<Boundary> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
