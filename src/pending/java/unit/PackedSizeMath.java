/*
 * Packs the raw bits of two floats into a PackedFloatSize long, first high, second low.
 */
package unit;

public abstract class PackedSizeMath {

    public static final long packFloatPair( float first, float second) {
        return PackedFloatSize.ofBits((((long) Float.floatToRawIntBits(first)) << 32) | (((long) Float.floatToRawIntBits(second)) & 0xFFFFFFFFL));
    }



}
