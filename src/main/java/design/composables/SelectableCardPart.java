/*
 * Maps each part of a selectable card to a fixed dotted tag string, read through getTag. The Check
 * and Radio tags each extend the row tag by one more segment.
 */
package design.composables;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SelectableCardPart {
    SelectableCardRow("CheckoutScreen.CheckoutTravelAddonsSection.TravelAddonItem"),
    SelectableCardCheck("CheckoutScreen.CheckoutTravelAddonsSection.TravelAddonItem.Check"),
    SelectableCardRadioButton("CheckoutScreen.CheckoutTravelAddonsSection.TravelAddonItem.Radio");

    private static final EnumEntries<SelectableCardPart> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String tag;

    SelectableCardPart(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return this.tag;
    }
}
