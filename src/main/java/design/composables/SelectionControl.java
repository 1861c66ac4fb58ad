/*
 * Enum of the two selection controls, with $ENTRIES holding RADIO_BUTTON then CHECKBOX.
 */
package design.composables;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SelectionControl {
    RADIO_BUTTON,
    CHECKBOX;

    private static final EnumEntries<SelectionControl> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
