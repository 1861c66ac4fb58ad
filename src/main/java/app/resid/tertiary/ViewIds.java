/*
 * Holds fifteen static int view IDs, viewIdA through viewIdO, whose values rise strictly in field
 * order; the fields are not final, so any assignment changes what later readers see.
 */
package app.resid.tertiary;

public abstract class ViewIds {
    public static int viewIdA = 2131361927;
    public static int viewIdB = 2131361972;
    public static int viewIdC = 2131361984;
    public static int viewIdD = 2131362184;
    public static int viewIdE = 2131362249;
    public static int viewIdF = 2131362373;
    public static int viewIdG = 2131362643;
    public static int viewIdH = 2131362655;
    public static int viewIdI = 2131362866;
    public static int viewIdJ = 2131362916;
    public static int viewIdK = 2131362924;
    public static int viewIdL = 2131362925;
    public static int viewIdM = 2131362958;
    public static int viewIdN = 2131362960;
    public static int viewIdO = 2131362993;
}
