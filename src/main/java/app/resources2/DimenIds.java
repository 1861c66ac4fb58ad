/*
 * Exposes dimension identifiers as public static int fields: seventeen numeric literals, dimen1 to
 * dimen17, then seven named fields copied from R.dimen. None is final, so any code can reassign
 * one and every later reader sees the new value.
 */
package app.resources2;

public abstract class DimenIds {
    public static int dimen1 = 2131166436;
    public static int dimen2 = 2131166437;
    public static int dimen3 = 2131166438;
    public static int dimen4 = 2131166440;
    public static int dimen5 = 2131166443;
    public static int dimen6 = 2131166444;
    public static int dimen7 = 2131166445;
    public static int dimen8 = 2131166446;
    public static int dimen9 = 2131166448;
    public static int dimen10 = 2131166449;
    public static int dimen11 = 2131166451;
    public static int dimen12 = 2131166452;
    public static int dimen13 = 2131166453;
    public static int dimen14 = 2131166454;
    public static int dimen15 = 2131166455;
    public static int dimen16 = 2131166456;
    public static int dimen17 = 2131166460;
    /**
     * These seven take their values from R.dimen in this package instead of a literal written
     * here. A field's name need not match its R entry: XENDIT_IMAGE_CONTAINER_MARGIN maps to
     * xendit_image_container_margin.
     */
    public static int XENDIT_IMAGE_CONTAINER_MARGIN = R.dimen.xendit_image_container_margin;
    public static int containerPaddingHorizontal = R.dimen.container_padding_horizontal;
    public static int containerPaddingVertical = R.dimen.container_padding_vertical;
    public static int dividerThickness = R.dimen.divider_thickness;
    public static int horizontalPadding = R.dimen.horizontal_padding;
    public static int spacerHeight = R.dimen.spacer_height;
    public static int verticalPadding = R.dimen.vertical_padding;
}
