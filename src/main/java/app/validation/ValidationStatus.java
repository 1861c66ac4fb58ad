package app.validation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Has two outcomes only; code that switches over it covers every case with VALID and INVALID.
 */
public enum ValidationStatus {
    VALID,
    
    INVALID,
    ;

    // Backing list for Kotlin's enum entries
    private static final EnumEntries<ValidationStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
