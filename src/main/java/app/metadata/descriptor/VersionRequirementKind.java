/*
 * Four requirement kinds (language, compiler, API or unknown), which $ENTRIES exposes in
 * declaration order.
 */
package app.metadata.descriptor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VersionRequirementKind {
    LANGUAGE_VERSION,
    COMPILER_VERSION,
    API_VERSION,
    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
