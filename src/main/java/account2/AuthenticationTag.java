/*
 * Pairs each authentication screen element with a fixed string tag, which getTag returns unchanged
 * for lookup or matching.
 */
package account2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum AuthenticationTag {

    Root("AuthenticationScreen.Root"),

    DismissButton("AuthenticationStartScreen.DismissButton");

    private final String tag;
    /**
     * Read-only list of the constants, built once from values().
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    AuthenticationTag(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return tag;
    }

}
