/*
 * Holds one public, non-final class-name string; GuestDeeplinkTarget holds the identical value.
 */
package app.checkout.seats;

public abstract class GuestDeeplinkAlias {
    public static String value = "com.raldevio.android.app.features.checkout.g";
}
