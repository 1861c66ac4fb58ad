/*
 * Static int resource ids for the primary, secondary and close buttons.
 */
package app.res.ui;

public abstract class ButtonIds {
    public static int primaryButtonId = 2131362368;
    public static int secondaryButtonId = 2131362927;
    public static int closeButtonId = 2131362961;
}
