/*
 * Holds one drawable resource id in a non-final static int.
 */
package app.resources.generated;

public abstract class DrawableIds {
    public static int iconId = 2131231014;
}
