/*
 * Static, non-final int resource ids for dialog, bottom-sheet and button styles.
 */
package app.res.form;

public abstract class ButtonStyleIds {
    public static int dialogStyleId = 2132082824;
    public static int bottomSheetStyleId = 2132082825;
    public static int buttonStyleId = 2132082827;
}
