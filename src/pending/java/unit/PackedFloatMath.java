/*
 * Packs the raw bits of two floats into one long, the first in the high 32 bits and the second in
 * the low 32, and offers a Dp-wrapped lerp.
 */
package unit;

public abstract class PackedFloatMath {

    public static final long packSize( float width, float height) {

        // The mask on the low half stops a negative float's sign extension from overwriting the
        // high half.
        return Checkout.ofBits(
                (((long) Float.floatToRawIntBits(width) & 0xFFFFFFFFL) << 32) | ((long) Float.floatToRawIntBits(height) & 0xFFFFFFFFL));
    }

    public static final long packOffset( float x, float y) {
        return ConnectionConfigurer.ofBits(
                (((long) Float.floatToRawIntBits(x) & 0xFFFFFFFFL) << 32) | ((long) Float.floatToRawIntBits(y) & 0xFFFFFFFFL));
    }

    public static final float lerp( float start, float stop, float fraction) {
        return Dp.of(util2.FloatMath.lerp(start, stop, fraction));
    }

}
