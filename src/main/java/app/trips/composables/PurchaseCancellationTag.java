/*
 * Enum of string identifiers for a purchase-cancellation view, read through getTag. Tags nest by
 * dots, so BannerTitle is "PurchaseCancellationView.Banner.Title", which lies under the Banner tag
 * "PurchaseCancellationView.Banner".
 */
package app.trips.composables;

import kotlin.enums.EnumEntriesKt;

public enum PurchaseCancellationTag {
    Banner("PurchaseCancellationView.Banner"),
    BannerTitle("PurchaseCancellationView.Banner.Title"),
    BannerDescription("PurchaseCancellationView.Banner.Description"),
    CancelButton("PurchaseCancellationView.CancelButton"),
    ;
    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String tag;

    private PurchaseCancellationTag(String value) {
        this.tag = value;
    }

    public final String getTag() {
        return this.tag;
    }
}
