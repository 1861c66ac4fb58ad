/*
 * Holds one public, non-final class-name string, equal to CartDeeplinkAlias's value.
 */
package app.checkout.seats;

public abstract class CartDeeplinkTarget {
    public static String value = "com.raldevio.android.app.features.checkout.c";
}
