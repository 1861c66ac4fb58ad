/*
 * Enum of two refund choices, each carrying three int resource ids from ResourceIds that are
 * exposed by getters. Both constants share the same title and subtitle ids and differ only in
 * their description id.
 */
package app.trips.composables;

import app.di4.ResourceIds;

import kotlin.enums.EnumEntriesKt;

public enum RefundOption {
    REFUND_TO_ORIGINAL_PAYMENT_METHOD(ResourceIds.refundTitle, ResourceIds.refundSubtitle, ResourceIds.refundToOriginalMethodDescription),
    REFUND_TO_CREDITS(ResourceIds.refundTitle, ResourceIds.refundSubtitle, ResourceIds.refundToCreditsDescription),
    ;
    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int titleResId;
    private final int subtitleResId;
    private final int descriptionResId;

    /**
     * The ids arrive in title, subtitle, description order. All three are plain ints, so swapping
     * two arguments in a new constant still compiles and silently shows the wrong text.
     */
    private RefundOption(int titleResId, int subtitleResId, int descriptionResId) {
        this.titleResId = titleResId;
        this.subtitleResId = subtitleResId;
        this.descriptionResId = descriptionResId;
    }

    public final int getDescriptionResId() {
        return this.descriptionResId;
    }

    public final int getSubtitleResId() {
        return this.subtitleResId;
    }

    public final int getTitleResId() {
        return this.titleResId;
    }
}
