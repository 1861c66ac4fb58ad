/*
 * Pairs a sign-up screen element with a fixed string tag, which getTag returns unchanged.
 */
package account2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum SignUpTag {

    CreateAccountButton("SignUpWithEmailScreen.CreateAccountButton");

    private final String tag;

    /**
     * Read-only list of the constants, built once from values().
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    SignUpTag(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return tag;
    }

}
