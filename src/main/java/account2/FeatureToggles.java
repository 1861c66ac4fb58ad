/*
 * Feature check whose isEnabled returns true on every call, with no condition.
 */
package account2;

public abstract class FeatureToggles {

    public static boolean isEnabled() {
        return true;
    }

}
