/*
 * Converts units with fixed factors: centimeters divided by 2.54 give inches, and kilograms times
 * 2.2046226218 give pounds. The int centimeter argument is widened to double, so 5 cm gives about
 * 1.97 inches.
 */
package app.core;

public abstract class UnitConverter {
    public static final double centimetersToInches(int centimeters) {
        return centimeters / 2.54;
    }

    public static final double kilogramsToPounds(double kilograms) {
        return kilograms * 2.2046226218;
    }
}
