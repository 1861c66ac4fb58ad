/*
 * Defines four snackbar looks, each carrying four int resource IDs: background color, text color,
 * icon tint color and icon, each read back through a plain getter. The ints are read from
 * LoyaltyMapperUtils and ColorIds when this enum class initializes and are held by value, so later
 * changes to those fields do not reach the constants.
 */
package app.snackbar;

import app.ui.components.LoyaltyMapperUtils;
import app.ui.components.ColorIds;

/**
 * Styles de snackbar disponibles
 */
public enum SnackbarStyle {
    /**
     * Argument order follows the constructor: for INFO, LoyaltyMapperUtils.y is the background, l
     * the text color, n the icon tint, and ColorIds.m0 the icon.
     */
    INFO(
            LoyaltyMapperUtils.y,
            LoyaltyMapperUtils.l,
            LoyaltyMapperUtils.n,
            ColorIds.m0
    ),
    ERROR(
            LoyaltyMapperUtils.e,
            LoyaltyMapperUtils.f,
            LoyaltyMapperUtils.d,
            ColorIds.X
    ),
    /**
     * Deprecated, yet it passes exactly ERROR's four values, so every getter returns the same
     * value for WARNING as for ERROR.
     */
    @Deprecated
    WARNING(
            LoyaltyMapperUtils.e,
            LoyaltyMapperUtils.f,
            LoyaltyMapperUtils.d,
            ColorIds.X
    ),
    SUCCESS(
            LoyaltyMapperUtils.u,
            LoyaltyMapperUtils.k,
            LoyaltyMapperUtils.t,
            ColorIds.L
    );

    private final int backgroundColorResId;
    private final int textColorResId;
    private final int iconTintColorResId;
    private final int iconResId;

    /**
     * All four parameters are int, so swapping two arguments still compiles and silently gives a
     * constant, for example, the text color in place of the background.
     */
    SnackbarStyle(int backgroundColorResId,
                  int textColorResId,
                  int iconTintColorResId,
                  int iconResId) {
        this.backgroundColorResId = backgroundColorResId;
        this.textColorResId = textColorResId;
        this.iconTintColorResId = iconTintColorResId;
        this.iconResId = iconResId;
    }

    public int getBackgroundColorResId() {
        return backgroundColorResId;
    }

    public int getTextColorResId() {
        return textColorResId;
    }

    public int getIconTintColorResId() {
        return iconTintColorResId;
    }

    public int getIconResId() {
        return iconResId;
    }
}
