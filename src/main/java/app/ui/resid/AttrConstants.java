/*
 * Holds one attribute resource id in a mutable static field.
 */
package app.ui.resid;

public abstract class AttrConstants {
    public static int attrId = 2130969077;
}
