/*
 * Holds one static int, resourceId, readable and assignable from any code.
 */
package app.resid.secondary;

public abstract class ResourceIdsSecondaryF {
    public static int resourceId = 2132018413;
}
