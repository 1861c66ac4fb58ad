/*
 * Names the deep-link query parameter keys. Each constant carries its literal key string, exposed
 * by getKey.
 */
package com.raldevio.android.app.deeplinking;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum DeeplinkParam {
    CART_ID("cart_id");
    
    /**
     * Cached EnumEntries list built from values().
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String key;

    DeeplinkParam(String str) {
        this.key = str;
    }

    public final String getKey() {
        return this.key;
    }
}
