package unit;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * An enumeration of layout directions: left to right (LTR) and right to left (RTL).
 */
public enum LayoutDirection {
    Ltr,
    Rtl;

    /**
     * Entry list built once from values(), in declaration order: Ltr, then Rtl.
     */
    private static final EnumEntries<LayoutDirection> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
