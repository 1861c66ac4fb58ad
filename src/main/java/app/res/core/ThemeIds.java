/*
 * Holds one static, non-final int resource id named for a theme.
 */
package app.res.core;

public abstract class ThemeIds {
    public static int themeId = 2131362522;
}
