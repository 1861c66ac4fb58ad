/*
 * Holds one public, non-final class-name string; HomeDeeplinkTarget holds the identical value.
 */
package app.checkout.seats;

public abstract class HomeDeeplinkAlias {
    public static String value = "com.raldevio.android.app.features.checkout.h";
}
