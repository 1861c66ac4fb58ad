/*
 * Holds one static, non-final int resource id named for a tint color.
 */
package app.res.ui;

public abstract class ColorIds {
    public static int tintColorId = 2132082714;
}
