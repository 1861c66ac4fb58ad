/*
 * Ties each star state (filled, half or empty) to an int resource id from ColorIds. The id is
 * fixed at construction and read through getDrawableRes, and $ENTRIES lists the three states in
 * order.
 */
package design.composables;

import app.ui.components.ColorIds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum StarRating {
    FILLED(ColorIds.STAR_FILLED),
    HALF(ColorIds.STAR_HALF),
    EMPTY(ColorIds.STAR_EMPTY);

    private static final EnumEntries<StarRating> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int drawableRes;

    StarRating(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public final int getDrawableRes() {
        return this.drawableRes;
    }
}
