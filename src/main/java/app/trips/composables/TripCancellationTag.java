/*
 * Single-constant enum. Its CancelButton tag is "TripCancellationScreen.CancelButton", which
 * differs from the CancelButton string in PurchaseCancellationTag; getTag returns it.
 */
package app.trips.composables;

import kotlin.enums.EnumEntriesKt;

public enum TripCancellationTag {
    CancelButton("TripCancellationScreen.CancelButton"),
    ;
    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String tag;

    private TripCancellationTag(String value) {
        this.tag = value;
    }

    public final String getTag() {
        return this.tag;
    }
}
