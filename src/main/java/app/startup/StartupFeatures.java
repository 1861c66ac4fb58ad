/*
 * Reports the startup feature as switched on; isEnabled always returns true.
 */
package app.startup;

public abstract class StartupFeatures {
    public static boolean isEnabled() {
        return true;
    }
}
