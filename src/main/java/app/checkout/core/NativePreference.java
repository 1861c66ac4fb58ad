/*
 * Two choices, PREFER_NATIVE and PREFER_WEB, with $ENTRIES holding them as Kotlin EnumEntries.
 */
package app.checkout.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NativePreference {
    PREFER_NATIVE,
    PREFER_WEB;

    private static final EnumEntries<NativePreference> $ENTRIES = EnumEntriesKt.enumEntries(values());


}
