/*
 * Three variance kinds, which the $ENTRIES list holds in declaration order.
 */
package app.metadata.descriptor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Variance {
    INVARIANT,
    IN,
    OUT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
