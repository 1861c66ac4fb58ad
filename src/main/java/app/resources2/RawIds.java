/*
 * Holds two public, non-final static int values, raw1 and raw2.
 */
package app.resources2;

public abstract class RawIds {
    public static int raw1 = 2131886092;
    public static int raw2 = 2131886093;
}
