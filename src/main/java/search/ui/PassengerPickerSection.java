/*
 * Names parts of the passenger picker screen, each with a dotted tag string. Nested parts extend
 * their section's tag; for example, PickedPassengerRow's tag is WhosTravelingSection's tag plus
 * ".PickedPassengerRow".
 */
package search.ui;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PassengerPickerSection {
    WhosTravelingSection("PassengerPickerScreen.WhosTravelingSection"),
    PickedPassengerRow("PassengerPickerScreen.WhosTravelingSection.PickedPassengerRow"),
    SavedPassengersSection("PassengerPickerScreen.SavedPassengersSection"),
    SavedPassengerRow("PassengerPickerScreen.SavedPassengersSection.SavedPassengerRow"),
    AddPassengersSection("PassengerPickerScreen.AddPassengersSection"),
    PassengerCategoryRow("PassengerPickerScreen.AddPassengersSection.PassengerCategoryRow"),
    AgePicker("PassengerPickerScreen.AddPassengersSection.PassengerCategoryRow.AgePicker"),
    MobilityAidToggle("PassengerPickerScreen.BottomSection.MobilityAidToggle");

    private final String tag;
    /**
     * Kotlin enum entries list, built from values() once at class initialisation.
     */
    private static final EnumEntries<PassengerPickerSection> $ENTRIES = EnumEntriesKt.enumEntries(values());

    PassengerPickerSection(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return this.tag;
    }
}
