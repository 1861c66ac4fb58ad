/*
 * Enum of tag strings for parts of the seat selection screen. Two of the tags contain format
 * placeholders that must be filled before use, for example formatting the TabRow tag with 2 gives
 * "SeatSelectionScreen.Tab_2". The other three tags are used as written.
 */
package app.checkout.seats;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum SeatSelectionScreen {
    Root("SeatSelectionScreen.Root"),
    TabRow("SeatSelectionScreen.Tab_%d"),
    BottomSheet("SeatSelectionScreen.BottomSheet"),
    BottomSheetPassengerDropdownTrigger("SeatSelectionScreen.BottomSheet.Dropdown.Trigger"),
    BottomSheetPassengerDropdownItem("SeatSelectionScreen.BottomSheet.Dropdown.Passenger_%s");

    /**
     * Entries list built once from values(), in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String tag;

    SeatSelectionScreen(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the raw tag; for TabRow and BottomSheetPassengerDropdownItem this still contains the
     * placeholder.
     */
    public final String getTag() {
        return this.tag;
    }
}
