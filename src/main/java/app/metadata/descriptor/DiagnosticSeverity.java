/*
 * Three severity levels, which $ENTRIES exposes as a Kotlin EnumEntries list in declaration order.
 */
package app.metadata.descriptor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DiagnosticSeverity {
    WARNING,
    ERROR,
    HIDDEN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
