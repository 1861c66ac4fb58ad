/*
 * Three effect kinds, which $ENTRIES exposes as a Kotlin EnumEntries list in declaration order.
 */
package app.metadata.descriptor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EffectKind {
    RETURNS_CONSTANT,
    CALLS,
    RETURNS_NOT_NULL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
