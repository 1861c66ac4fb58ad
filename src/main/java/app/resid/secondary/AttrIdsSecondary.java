/*
 * Holds ten static int IDs; every value also appears, in the same ascending order, in
 * StyleableAttrs.tabAttrs, which places seven more values among them.
 */
package app.resid.secondary;

public abstract class AttrIdsSecondary {
    public static int resIdA = 2130968799;
    public static int resIdB = 2130969041;
    public static int resIdC = 2130969081;
    public static int resIdD = 2130969086;
    public static int resIdE = 2130969709;
    public static int resIdF = 2130969716;
    public static int resIdG = 2130969717;
    public static int resIdH = 2130969770;
    public static int resIdI = 2130969916;
    public static int resIdJ = 2130969917;
}
