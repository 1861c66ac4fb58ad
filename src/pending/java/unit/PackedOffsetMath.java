/*
 * Mixes float and int offsets packed in longs. minusOffset and plusOffset read the first
 * argument's halves as floats and the second's as ints through PackedIntOffset, then return float
 * bits packed through geometry.ActionStatus. roundToIntSize turns float halves back into a
 * PackedIntOffset.
 */
package unit;

public abstract class PackedOffsetMath {

    public static final long packIntOffset(int x, int y) {
        return PackedIntOffset.ofBits((((long) x) << 32) | (y & 0xFFFFFFFFL));
    }

    public static final long minusOffset( long offset, long other) {
        // For example, float (1.5, 2.0) minus int (1, 3) gives (0.5, -1.0).
        float x = Float.intBitsToFloat((int) (offset >> 32)) - PackedIntOffset.getFirst(other);
        float y = Float.intBitsToFloat((int) (offset & 0xFFFFFFFFL)) - PackedIntOffset.getSecond(other);
        return geometry.ActionStatus.ofBits((((long) Float.floatToRawIntBits(x)) << 32) | (((long) Float.floatToRawIntBits(y)) & 0xFFFFFFFFL));
    }


    public static final long plusOffset( long offset, long other) {
        float x = Float.intBitsToFloat((int) (offset >> 32)) + PackedIntOffset.getFirst(other);
        float y = Float.intBitsToFloat((int) (offset & 0xFFFFFFFFL)) + PackedIntOffset.getSecond(other);
        // The same layout as minusOffset, with the int halves added instead of subtracted.
        return geometry.ActionStatus.ofBits((((long) Float.floatToRawIntBits(x)) << 32) | (((long) Float.floatToRawIntBits(y)) & 0xFFFFFFFFL));
    }


    public static final long roundToIntSize( long packed) {
        int x = Math.round(Float.intBitsToFloat((int) (packed >> 32)));
        int y = Math.round(Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL)));
        // Rounds like PackedIntMath.roundToIntSize but wraps the result as a PackedIntOffset.
        return PackedIntOffset.ofBits((((long) x) << 32) | (y & 0xFFFFFFFFL));
    }

}
