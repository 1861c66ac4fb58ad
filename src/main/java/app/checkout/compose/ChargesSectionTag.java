/*
 * Maps each charges-section element of the checkout screen to a fixed tag string, which callers
 * read through getTag. All three strings share the CheckoutScreen.ChargesSection prefix.
 */
package app.checkout.compose;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChargesSectionTag {
    CheckoutDiscountTextField("CheckoutScreen.ChargesSection.DiscountTextField"),
    CheckoutCreditsTextField("CheckoutScreen.ChargesSection.CreditsTextField"),
    CheckoutChargesTotalRow("CheckoutScreen.ChargesSection.TotalRow");
    public final String getTag() {
        return this.tag;
    }

    private final String tag;

    private ChargesSectionTag(String tag) {
        this.tag = tag;
    }

    /**
     * Holds values() as a Kotlin EnumEntries list in declaration order. It is built once, when the
     * class initialises.
     */
    private static final EnumEntries $ENTRIES;
    static {
        ChargesSectionTag[] constants = values();
        $ENTRIES = EnumEntriesKt.enumEntries(constants);
    }
}
