/*
 * Pairs each banner severity with three color resource ids (background, text and icon tint), which
 * its getters return unchanged.
 */
package app.model2;

import app.ui.components.ColorIds;

public enum BannerSeverity {
    WARNING(ColorIds.warningBackground, ColorIds.warningText, ColorIds.warningIconTint),
    INFORMATIVE(ColorIds.informativeBackground, ColorIds.informativeText, ColorIds.informativeIconTint);

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int backgroundColorResId;
    private final int iconTintResId;
    private final int textColorResId;

    /**
     * Parameters run background, text, icon tint, which is not the field declaration order; the
     * constants above pass their ids in this parameter order.
     */
    BannerSeverity(int backgroundColorResId, int textColorResId, int iconTintResId) {
        this.backgroundColorResId = backgroundColorResId;
        this.textColorResId = textColorResId;
        this.iconTintResId = iconTintResId;
    }

    public final int getBackgroundColorResId() {
        return this.backgroundColorResId;
    }

    public final int getIconTintResId() {
        return this.iconTintResId;
    }

    public final int getTextColorResId() {
        return this.textColorResId;
    }
}
