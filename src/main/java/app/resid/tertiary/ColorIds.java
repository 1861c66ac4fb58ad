/*
 * Holds seven static int color IDs in ascending order, for other code to read.
 */
package app.resid.tertiary;

public abstract class ColorIds {
    public static int colorIdA = 2132082907;
    public static int colorIdB = 2132082908;
    public static int colorIdC = 2132082910;
    public static int colorIdD = 2132082911;
    public static int colorIdE = 2132082914;
    public static int colorIdF = 2132082915;
    public static int colorIdG = 2132082916;
}
