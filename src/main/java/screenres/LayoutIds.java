/*
 * Holds one integer layout resource id in a mutable static field.
 */
package screenres;

public abstract class LayoutIds {

    public static int contentLayout = 2131558655;

}
