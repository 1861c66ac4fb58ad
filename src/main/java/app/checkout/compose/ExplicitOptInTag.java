/*
 * Maps the single opt-in checkbox to its tag string, read through getTag. Unlike the other tags,
 * this string is in camel case with no screen prefix.
 */
package app.checkout.compose;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ExplicitOptInTag {
    ExplicitOptInCheckbox("explicitOptInCheckbox");
    public final String getTag() {
        return this.tag;
    }


    private final String tag;
    private ExplicitOptInTag(String tag) {
        this.tag = tag;
    }

    /**
     * Holds values() as a Kotlin EnumEntries list, which here has a single entry.
     */
    private static final EnumEntries $ENTRIES;
    static {
        ExplicitOptInTag[] constants = values();
        $ENTRIES = EnumEntriesKt.enumEntries(constants);
    }
}
