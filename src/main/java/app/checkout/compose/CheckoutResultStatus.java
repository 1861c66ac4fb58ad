/*
 * A package-private outcome with exactly two values, SUCCESS and ERROR, and no extra data.
 * $ENTRIES lists both in declaration order.
 */
package app.checkout.compose;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum CheckoutResultStatus {
    SUCCESS,
    ERROR;

    private static final EnumEntries $ENTRIES;
    static {
        CheckoutResultStatus[] constants = values();
        $ENTRIES = EnumEntriesKt.enumEntries(constants);
    }
}
