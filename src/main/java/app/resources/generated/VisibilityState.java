/*
 * Two-value enum, SHOW or HIDE, with a private EnumEntries list built once from values().
 */
package app.resources.generated;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum VisibilityState {
    SHOW,
    HIDE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
