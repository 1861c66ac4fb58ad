/*
 * Twelve static int view ids, each assigned once when the class loads. They are not final, so
 * every use reads the current field value, and a write anywhere changes it for all later readers.
 */
package app.resources4;

public abstract class ViewIds {
    public static int viewId1 = 2131362214;
    public static int viewId2 = 2131362227;
    public static int viewId3 = 2131362244;
    public static int viewId4 = 2131362246;
    public static int viewId5 = 2131362793;
    public static int viewId6 = 2131362794;
    public static int viewId7 = 2131362827;
    public static int viewId8 = 2131362841;
    public static int viewId9 = 2131362861;
    public static int viewId10 = 2131362863;
    public static int viewId11 = 2131362896;
    public static int viewId12 = 2131362897;
}
