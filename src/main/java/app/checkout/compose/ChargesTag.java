/*
 * Maps three checkout-screen elements to fixed tag strings, read through getTag. Each string sits
 * directly under the CheckoutScreen prefix rather than under a section name.
 */
package app.checkout.compose;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChargesTag {
    ChargesPaymentButton("CheckoutScreen.ChargesPaymentButton"),
    BilledTotalsInfoBox("CheckoutScreen.BilledTotalsInfoBox"),
    ChargesInstallmentsPicker("CheckoutScreen.InstallmentsPicker");
    public final String getTag() {
        return this.tag;
    }


    private final String tag;

    private ChargesTag(String tag) {
        this.tag = tag;
    }

    /**
     * Holds values() as a Kotlin EnumEntries list in declaration order, built once in the static
     * initialiser.
     */
    private static final EnumEntries $ENTRIES;
    static {
        ChargesTag[] constants = values();
        $ENTRIES = EnumEntriesKt.enumEntries(constants);
    }
}
