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

    private static final bk.a_2 ENTRIES = bk.b_2.a(values());
}
