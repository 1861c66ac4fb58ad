/*
 * Float helpers providing linear interpolation for floats and ints, and a fast approximate cube
 * root.
 */
package util2;

public abstract class FloatFunctions {
    public static final float lerp(float start, float stop, float fraction) {
        // A fraction of 0 gives start and 1 gives stop; for example, lerp(10, 20, 0.25) = 0.75*10
        // + 0.25*20 = 12.5.
        return (1 - fraction) * start + fraction * stop;
    }

    // Bit-level first estimate, refined by two Newton steps.
    public static final float cubicRoot(float x) {
        float guess = Float.intBitsToFloat((int) ((Float.floatToRawIntBits(x) & 0x1ffffffffL) / 3) + 709952852);
        // Newton step for g^3 = x, which works out to g - (g - x/g^2)/3.
        float guess2 = guess - ((guess - (x / (guess * guess))) * 0.33333334f);
        return guess2 - ((guess2 - (x / (guess2 * guess2))) * 0.33333334f);
    }

    public static final int lerpInt(int start, int stop, float fraction) {
        // Math.round rounds half up; for example, lerpInt(0, 10, 0.25f) = 0 + round(2.5) = 3.
        return start + (int) Math.round((double) (stop - start) * fraction);
    }
}
