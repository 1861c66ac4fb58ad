/*
 * Groups arrays of attribute resource ids, from one to twelve entries long, plus a count, all as
 * public mutable static fields; baseAttrs and pairAttrs start with the same id.
 */
package app.ui.resid;

public abstract class StyleableAttrs {
    /**
     * Has no initializer, so it starts at zero.
     */
    public static int styleCount;
    public static int[] baseAttrs = {16843173, 16843551, 16844359, 2130968639, 2130969362};
    public static int[] singleAttr = {2130969088};
    public static int[] rangeAttrs = {2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224};
    public static int[] extendedAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969215, 2130969225, 2130969226, 2130969227, 2130970135};
    public static int[] nativeAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] pairAttrs = {16843173, 16844052};
}
