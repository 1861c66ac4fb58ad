package app.validation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Has two outcomes only, mirroring ValidationStatus, but is a separate type, so values do not
 * convert between them.
 */
public enum ValidationState {
    VALID,
    
    INVALID,
    ;

    // Backing list for Kotlin's enum entries
    private static final EnumEntries<ValidationState> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
