/*
 * Holds one public, non-final static int value, theme1.
 */
package app.resources2;

public abstract class ThemeIds {
    public static int theme1 = 2132213760;
}
