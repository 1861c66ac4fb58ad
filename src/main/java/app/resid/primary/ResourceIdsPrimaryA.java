/*
 * Holds one static int, resourceId, that any code may read or reassign.
 */
package app.resid.primary;

public abstract class ResourceIdsPrimaryA {
    public static int resourceId = 2130968983;
}
