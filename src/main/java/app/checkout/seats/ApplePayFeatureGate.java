/*
 * Feature switch with no condition: isEnabled always returns true.
 */
package app.checkout.seats;

public abstract class ApplePayFeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
