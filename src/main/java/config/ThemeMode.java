/*
 * Enumerates two theme modes, each tied to an integer code: LIGHT maps to 2 and DARK to 1, read
 * through getValue.
 */
package config;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ThemeMode {
    LIGHT(2),
    DARK(1);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    private ThemeMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
