/*
 * Enumerates tag strings, each fixed at construction and read through getTag; there is one entry.
 */
package com.raldevio.android.app.features.profile;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SavedPassengersTag {
    PassengerItem("SavedPassengersScreen.PassengerItem");

    /**
     * Kotlin EnumEntries view over values(), built once at class load.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String tag;

    private SavedPassengersTag(String str) {
        this.tag = str;
    }

    public final String getTag() {
        return this.tag;
    }
}
