/*
 * Holds one public, non-final class-name string; NotificationDeeplinkTarget holds the identical
 * value.
 */
package app.checkout.seats;

public abstract class NotificationDeeplinkAlias {
    public static String value = "com.raldevio.android.app.features.checkout.n";
}
