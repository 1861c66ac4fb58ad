/*
 * Query parameter keys read from loyalty deep links. Each constant keeps its literal,
 * case-sensitive key string, which is returned by getKey.
 */
package com.raldevio.android.app.deeplinking;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum LoyaltyDeeplinkParam {
    EVENT("event"),
    NEW_LEVEL_NAME("newLevel"),
    NEW_LEVEL_INDEX("newLevelIndex"),
    CASHBACK_PERCENTAGE("cashbackPercentage");
    
    /**
     * Holds an EnumEntries list built once from values().
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String key;

    LoyaltyDeeplinkParam(String str) {
        this.key = str;
    }

    public final String getKey() {
        return this.key;
    }
}
