/*
 * Maps seat-selection elements to tag strings under the CheckoutScreen.SeatSelectionSection
 * prefix, read through getTag. One constant tags a segment row and the other tags an info box.
 */
package app.checkout.compose;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SeatSelectionTag {
    SeatSelectionSegmentRow("CheckoutScreen.SeatSelectionSection.SegmentRow"),
    SeatSelectionInfoBox("CheckoutScreen.SeatSelectionSection.InfoBox");
    public final String getTag() {
        return this.tag;
    }


    private final String tag;

    private SeatSelectionTag(String tag) {
        this.tag = tag;
    }

    /**
     * Holds values() as a Kotlin EnumEntries list in declaration order, built once when the class
     * initialises.
     */
    private static final EnumEntries $ENTRIES;
    static {
        SeatSelectionTag[] constants = values();
        $ENTRIES = EnumEntriesKt.enumEntries(constants);
    }
}
