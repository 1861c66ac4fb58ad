/*
 * Holds one static int, resourceId, readable and assignable from any code.
 */
package app.resid.primary;

public abstract class ResourceIdsPrimaryB {
    public static int resourceId = 2132084537;
}
