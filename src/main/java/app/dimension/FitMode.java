package app.dimension;

/**
 * Scaling mode: fill or fit.
 */
public enum FitMode {
    /**
     * Declaration order sets ordinal() and the order of values(), so reordering changes both.
     */
    FILL,
    FIT;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
