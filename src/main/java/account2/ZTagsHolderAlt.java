/*
 * Holds one string tag, in a public, mutable static field.
 */
package account2;

public abstract class ZTagsHolderAlt {

    public static String tag = "la.z3";

}
