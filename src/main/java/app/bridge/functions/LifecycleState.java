/*
 * Two-constant enum; $ENTRIES wraps values() as a Kotlin EnumEntries list.
 */
package app.bridge.functions;

public enum LifecycleState {
    STABLE,
    UNSTABLE,
    ;
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
