/*
 * Holds one public, non-final class-name string, equal to HomeDeeplinkAlias's value.
 */
package app.checkout.seats;

public abstract class HomeDeeplinkTarget {
    public static String value = "com.raldevio.android.app.features.checkout.h";
}
