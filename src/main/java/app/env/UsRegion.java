/*
 * Lists four regions, each tied to a text label from "US-1" to "US-4" that getPath returns, and
 * exposes every constant in declaration order through a Kotlin EnumEntries list.
 */
package app.env;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Enumération représentant les régions des États-Unis
 */
public enum UsRegion {
    US_1("US-1"),
    US_2("US-2"),
    US_3("US-3"),
    US_4("US-4");

    private final String path;

    UsRegion(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * Built once when the enum class loads, so getEntries always returns this same list, with US_1
     * first.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
