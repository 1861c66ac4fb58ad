package app.dimension;

/**
 * Whether a size is matched exactly or inexactly.
 */
public enum Precision {
    /**
     * Declaration order sets ordinal() and the order of values(), so reordering changes both.
     */
    EXACT,
    INEXACT;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
