/*
 * Reports the help feature as switched on; isEnabled always returns true.
 */
package app.help;

public abstract class HelpFeatures {
    public static boolean isEnabled() {
        return true;
    }
}
