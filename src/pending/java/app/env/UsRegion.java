package app.env;

import bk.a_2;
import bk.b_2;

/**
 * Enumération représentant les régions des États-Unis
 */
public enum UsRegion {
    /**
     * Each constant carries its label string, returned by getPath.
     */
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
     * Built once from values(), in declaration order, so adding a constant also changes the
     * entries order.
     */
    private static final a_2 ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return ENTRIES;
    }
}
