/*
 * Holds one public, non-final class-name string; CartDeeplinkTarget holds the identical value.
 */
package app.checkout.seats;

public abstract class CartDeeplinkAlias {
    public static String value = "com.raldevio.android.app.features.checkout.c";
}
