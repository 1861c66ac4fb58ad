/*
 * Static int resource ids for a dialog theme and a bottom-sheet theme.
 */
package app.res.form;

public abstract class DialogStyleIds {
    public static int dialogThemeId = 2132017554;
    public static int bottomSheetThemeId = 2132017555;
}
