/*
 * Maps travel add-on elements to tag strings, read through getTag. The eligible-reason string
 * extends the section string with a TravelAddonItem segment, so the two tags nest.
 */
package app.checkout.compose;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TravelAddonsTag {
    CheckoutTravelAddonsSection("CheckoutScreen.CheckoutTravelAddonsSection"),
    CheckoutTravelAddonEligibleReason("CheckoutScreen.CheckoutTravelAddonsSection.TravelAddonItem.EligibleReason");
    public final String getTag() {
        return this.tag;
    }


    private final String tag;

    private TravelAddonsTag(String tag) {
        this.tag = tag;
    }

    /**
     * Holds values() as a Kotlin EnumEntries list in declaration order, built once in the static
     * initialiser.
     */
    private static final EnumEntries $ENTRIES;
    static {
        TravelAddonsTag[] constants = values();
        $ENTRIES = EnumEntriesKt.enumEntries(constants);
    }
}
