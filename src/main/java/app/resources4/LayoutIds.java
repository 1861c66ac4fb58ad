/*
 * Two static int layout constants, each assigned once at class load.
 */
package app.resources4;

public abstract class LayoutIds {
    public static int layoutId1 = 2131558463;
    public static int layoutId2 = 2131558464;
}
