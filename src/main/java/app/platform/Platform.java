/*
 * Platforms that AppVersion can report; $ENTRIES holds the constants for Kotlin's enum entries
 * API.
 */
package app.platform;

public enum Platform {
    ANDROID,
    FLUTTER,
    REACT_NATIVE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
