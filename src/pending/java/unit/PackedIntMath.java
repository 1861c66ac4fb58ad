/*
 * Bit helpers packing pairs of ints, or rounded floats, into one long with x in the high 32 bits
 * and y in the low 32.
 */
package unit;

public abstract class PackedIntMath {

    public static final long packIntSize( int x, int y) {
        // y is masked so that -1 does not fill the high bits; x's sign extension is dropped by the
        // shift.
        return PackedIntSize.ofBits((((long) x) << 32) | (y & 0xFFFFFFFFL));
    }

    public static final long truncatePacked( long packed) {
        // Arithmetic shifts halve each half, rounding toward negative infinity: (7, -3) becomes
        // (3, -2).
        return PackedIntOffset.ofBits((((packed << 32) >> 33) & 0xFFFFFFFFL) | ((packed >> 33) << 32));

    }

    public static final long roundToIntSize( long packed) {
        // Math.round on each half, so 2.5f gives 3 and -2.5f gives -2.
        int x = Math.round(Float.intBitsToFloat((int) (packed >> 32)));
        int y = Math.round(Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL)));
        return PackedIntSize.ofBits((((long) x) << 32) | (y & 0xFFFFFFFFL));
    }

    public static final long packFloatBits(long value) {
        // Each half is read as an int, widened to float, and its float bit pattern stored, so 3
        // becomes the bits of 3.0f.
        long packedX = (long) Float.floatToRawIntBits((int) (value >> 32));
        long packedY = (long) Float.floatToRawIntBits((int) (value & 0xFFFFFFFFL));
        return geometry.AppUpdateManagerFactory2.ofBits((packedX << 32) | (packedY & 0xFFFFFFFFL));
    }
}
