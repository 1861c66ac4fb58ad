/*
 * Lists three age groups, each holding a lowercase string value set through its private
 * constructor.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum AgeGroup {
    ADULT("adult"),
    YOUTH("youth"),
    SENIOR("senior");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private AgeGroup(String value) {
        this.value = value;
    }
}
