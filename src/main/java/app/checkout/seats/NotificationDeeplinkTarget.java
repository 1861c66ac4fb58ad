/*
 * Holds one public, non-final class-name string, equal to NotificationDeeplinkAlias's value.
 */
package app.checkout.seats;

public abstract class NotificationDeeplinkTarget {
    public static String value = "com.raldevio.android.app.features.checkout.n";
}
