/*
 * Enumerates eight action kinds, each paired with a fixed integer code from 1 to 8 in declaration
 * order, readable through getValue.
 */
package config;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ActionType {
    BUY(1),
    BOOK(2),
    CHECKOUT(3),
    DONATE(4),
    ORDER(5),
    PAY(6),
    SUBSCRIBE(7),
    PLAIN(8);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    private ActionType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
