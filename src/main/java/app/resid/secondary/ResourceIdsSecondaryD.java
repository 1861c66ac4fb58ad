/*
 * Holds one static int, resourceId, readable and assignable from any code.
 */
package app.resid.secondary;

public abstract class ResourceIdsSecondaryD {
    public static int resourceId = 2131362792;
}
