/*
 * Feature switch with no condition: isEnabled returns true on every call.
 */
package app.checkout.seats;

public abstract class CartFeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
