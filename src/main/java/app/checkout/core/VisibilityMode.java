/*
 * Two modes, ALL and NONE, with $ENTRIES holding them as Kotlin EnumEntries.
 */
package app.checkout.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VisibilityMode {
    ALL,
    NONE;

    private static final EnumEntries<VisibilityMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

}
