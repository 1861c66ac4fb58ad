package search.ui;

/**
 * Flag holder whose isEnabled returns true unconditionally.
 */
public abstract class LocationEnabledFlags {
    public static boolean isEnabled() {
        return true;
    }
}
