/*
 * Holds one dimension resource id in a mutable static field.
 */
package app.ui.resid;

public abstract class DimenConstants {
    public static int dimenId = 2131165351;
}
