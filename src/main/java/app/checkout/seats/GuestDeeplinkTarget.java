/*
 * Holds one public, non-final class-name string, equal to GuestDeeplinkAlias's value.
 */
package app.checkout.seats;

public abstract class GuestDeeplinkTarget {
    public static String value = "com.raldevio.android.app.features.checkout.g";
}
