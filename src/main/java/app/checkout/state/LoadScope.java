/*
 * Names two load ranges, each with an int priority read through getPriority: INITIAL is 1 and ALL
 * is 2. The higher number therefore marks the broader scope.
 */
package app.checkout.state;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoadScope {
    INITIAL(1),
    ALL(2);
    public final int getPriority() {
        return this.priority;
    }

    private final int priority;

    private LoadScope(int priority) {
        this.priority = priority;
    }

    /**
     * Holds values() as a Kotlin EnumEntries list, INITIAL then ALL, built once at class
     * initialisation.
     */
    private static final EnumEntries $ENTRIES;

    static {
        LoadScope[] constants = values();
        $ENTRIES = EnumEntriesKt.enumEntries(constants);
    }
}
