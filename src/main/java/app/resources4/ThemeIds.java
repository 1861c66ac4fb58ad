/*
 * Six static int theme constants, set at class load and not declared final.
 */
package app.resources4;

public abstract class ThemeIds {
    public static int themeId1 = 2132082716;
    public static int themeId2 = 2132082717;
    public static int themeId3 = 2132082719;
    public static int themeId4 = 2132082720;
    public static int themeId5 = 2132082722;
    public static int themeId6 = 2132082723;
}
