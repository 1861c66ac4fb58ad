/*
 * Lists the checkout loading phases, each pairing a title resource id with a description resource
 * id and a flag read through getShouldShowLoading. Callers pick a constant and then read all three
 * values from it.
 */
package app.checkout.compose;

import app.di4.ResourceIds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CheckoutLoadingState {
    /**
     * This is the only phase whose shouldShowLoading flag is true. Processing-payment and
     * connecting-gateway both carry false.
     */
    CHECKOUT_LOADING(ResourceIds.checkoutLoadingTitle, ResourceIds.checkoutLoadingDescription, true),
    CHECKOUT_PROCESSING_PAYMENT(ResourceIds.checkoutProcessingPaymentTitle, ResourceIds.checkoutProcessingPaymentDescription, false),
    CHECKOUT_CONNECTING_GATEWAY(ResourceIds.checkoutConnectingGatewayTitle, ResourceIds.checkoutConnectingGatewayDescription, false);
    public final int getTitleResId() {
        return this.titleResId;
    }

    public final int getDescriptionResId() {
        return this.descriptionResId;
    }

    public final boolean getShouldShowLoading() {
        return this.shouldShowLoading;
    }

    /**
     * The resource ids are stored as plain ints taken from ResourceIds. They are resolved to text
     * elsewhere.
     */
    private final int titleResId;
    private final int descriptionResId;
    private final boolean shouldShowLoading;

    private CheckoutLoadingState(int titleResId, int descriptionResId, boolean shouldShowLoading) {
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.shouldShowLoading = shouldShowLoading;
    }

    /**
     * Holds values() as a Kotlin EnumEntries list in declaration order, so CHECKOUT_LOADING comes
     * first.
     */
    private final static EnumEntries $ENTRIES;
    static {
        CheckoutLoadingState[] constants = values();
        $ENTRIES = EnumEntriesKt.enumEntries(constants);
    }
}
