/*
 * Loyalty event kinds, each paired with the literal string that identifies the event, returned by
 * getValue.
 */
package com.raldevio.android.app.deeplinking;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum LoyaltyEventType {
    LOYALTY_LEVEL_UP("loyaltyLevelUp"),
    USER_EARNED_REDEEM("userEarnedRedeem");
    
    /**
     * EnumEntries list built once from values().
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    LoyaltyEventType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
