/*
 * Holds one public, non-final string, identical to ScreenRouteTarget's value.
 */
package app.checkout.seats;

public abstract class ScreenRouteAlias {
    public static String value = "qa.o2";
}
