/*
 * Holds one public, non-final string, identical to ScreenRouteAlias's value.
 */
package app.checkout.seats;

public abstract class ScreenRouteTarget {
    public static String value = "qa.o2";
}
