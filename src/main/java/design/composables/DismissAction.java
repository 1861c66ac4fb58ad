/*
 * Public enum of three dismiss choices, with $ENTRIES listing CLOSE, BACK and NONE in order.
 */
package design.composables;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DismissAction {
    CLOSE,
    BACK,
    NONE;

    private static final EnumEntries<DismissAction> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
