/*
 * Holds four public static int values, bool1 to bool4; none is final.
 */
package app.resources2;

public abstract class BoolIds {
    public static int bool1 = 2131099826;
    public static int bool2 = 2131100726;
    public static int bool3 = 2131100739;
    public static int bool4 = 2131100742;
}
