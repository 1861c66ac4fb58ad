/*
 * Deep-link query parameter keys for email links. Each constant holds the literal key that getKey
 * returns.
 */
package com.raldevio.android.app.deeplinking;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum EmailDeeplinkParam {
    EMAIL("email");
    
    /**
     * EnumEntries list built once from values().
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String key;

    EmailDeeplinkParam(String str) {
        this.key = str;
    }

    public final String getKey() {
        return this.key;
    }
}
