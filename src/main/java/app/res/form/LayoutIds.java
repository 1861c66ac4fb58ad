/*
 * Holds one static, non-final int resource id for a dialog layout.
 */
package app.res.form;

public abstract class LayoutIds {
    public static int dialogLayoutId = 2131558654;
}
