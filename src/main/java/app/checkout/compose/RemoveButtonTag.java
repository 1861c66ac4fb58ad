/*
 * Maps the single remove button to its tag string under the CheckoutTextFields prefix, read
 * through getTag.
 */
package app.checkout.compose;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RemoveButtonTag {
    RemoveButton("CheckoutTextFields.RemoveButton");
    public final String getTag() {
        return this.tag;
    }


    private final String tag;

    private RemoveButtonTag(String tag) {
        this.tag = tag;
    }

    /**
     * Holds values() as a Kotlin EnumEntries list with one entry, built once in the static
     * initialiser.
     */
    private static final EnumEntries $ENTRIES;
    static {
        RemoveButtonTag[] constants = values();
        $ENTRIES = EnumEntriesKt.enumEntries(constants);
    }
}
