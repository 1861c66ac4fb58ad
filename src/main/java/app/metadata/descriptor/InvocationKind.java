/*
 * Three invocation kinds, which $ENTRIES exposes as a Kotlin EnumEntries list in declaration
 * order.
 */
package app.metadata.descriptor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InvocationKind {
    AT_MOST_ONCE,
    EXACTLY_ONCE,
    AT_LEAST_ONCE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
