/*
 * Feature switch with no condition: isEnabled returns true on every call.
 */
package app.checkout.seats;

public abstract class PassengerFeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
