/*
 * Six layout resource ids in public static int fields, lettered A to F in ascending id order.
 */
package app.resources.generated;

public abstract class LayoutIds {
    public static int layoutIdA = 2131558468;
    public static int layoutIdB = 2131558471;
    public static int layoutIdC = 2131558472;
    public static int layoutIdD = 2131558526;
    public static int layoutIdE = 2131558556;
    public static int layoutIdF = 2131558693;
}
