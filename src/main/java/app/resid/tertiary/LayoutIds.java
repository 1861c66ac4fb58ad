/*
 * Holds three static int layout IDs with consecutive ascending values.
 */
package app.resid.tertiary;

public abstract class LayoutIds {
    public static int layoutIdA = 2131558698;
    public static int layoutIdB = 2131558699;
    public static int layoutIdC = 2131558700;
}
