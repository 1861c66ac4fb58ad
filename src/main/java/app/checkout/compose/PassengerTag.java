/*
 * Maps passenger-section elements to tag strings under the PassengerSection prefix, read through
 * getTag. One constant tags a passenger item and the other tags its error header icon.
 */
package app.checkout.compose;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PassengerTag {
    PassengerItem("PassengerSection.PassengerItem"),
    ErrorHeaderIcon("PassengerSection.ErrorHeaderIcon");
    public final String getTag() {
        return this.tag;
    }

    private final String tag;

    private PassengerTag(String tag) {
        this.tag = tag;
    }

    /**
     * Holds values() as a Kotlin EnumEntries list in declaration order, built once at class
     * initialisation.
     */
    private static final EnumEntries $ENTRIES;
    static {
        PassengerTag[] constants = values();
        $ENTRIES = EnumEntriesKt.enumEntries(constants);
    }
}
