/*
 * Turns a nullable Boolean into a primitive: orFalse maps null to false, orTrue maps null to true,
 * and any other value passes through unchanged.
 */
package app.ui.utils;

public abstract class BooleanConverter {
    public static final boolean orFalse(Boolean bool) {
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    public static final boolean orTrue(Boolean bool) {
        if (bool != null) {
            return bool.booleanValue();
        }
        return true;
    }
}
