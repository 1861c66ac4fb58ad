package unit;

/**
 * Helpers for packed text units: the high 32 bits hold the unit type and the low 32 bits hold the float value.
 */

public abstract class TextUnitMath {

    public static final long of(float value, long type) {
        return packTyped(type, value);
    }

    /**
     * A zero type mask means Unspecified; such values are reported through cannotPerform.
     */
    public final static void checkSpecified(long $this$checkSpecified) {
        if (TextUnit.getTypeMask($this$checkSpecified) == 0) {
            UnitChecks.cannotPerform("Cannot perform operation for Unspecified type.");
        }
    }

    /**
     * Both values must first be specified and then share one unit type.
     */
    public static final void checkSameType(long a, long b) {
        if (TextUnit.getTypeMask(a) == 0 || TextUnit.getTypeMask(b) == 0) {
            UnitChecks.cannotPerform("Cannot perform operation for Unspecified type.");
        }
        if (!TextUnitType.isSameType(TextUnit.getType(a), TextUnit.getType(b))) {
            UnitChecks.cannotPerform("Cannot perform operation for " + TextUnitType.describe(TextUnit.getType(a)) + " and " + TextUnitType.describe(TextUnit.getType(b)));
        }
    }

    /**
     * Packs [value] as an em unit.
     */

    public static final long fromEm(float value) {
        // The em type is 2L << 32; the sp methods below use 1L << 32.
        return packTyped(8589934592L, value);
    }

    /**
     * Packs the given double [value] as an sp unit.
     */

    public static final long fromSpDouble( double value) {
        // The double is narrowed to float, so any precision beyond float is lost.
        return packTyped(4294967296L, (float) value);
    }

    /**
     * Packs the given float [value] as an sp unit.
     */

    public static final long fromSp( float value) {
        return packTyped(4294967296L, value);
    }

    /**
     * Packs the given integer [value] as an sp unit.
     */

    public static final long fromSpInt( int value) {
        // The int widens to float, so magnitudes above 2^24 may not be stored exactly.
        return packTyped(4294967296L, value);
    }


    /**
     * Linearly interpolate between two packed text unit values.
     *
     * @param a: one end of the range.
     * @param b: other end of the range.
     * @param t: fraction of interpolation along the range.
     * @return the interpolated value.
     */

    public static final long lerp( long a, long b, float t) {
        // Types are checked before interpolating, and the result keeps a's type bits.
        checkSameType(a, b);
        return packTyped(TextUnit.getTypeMask(a), util2.FloatMath.lerp(TextUnit.getValue(a), TextUnit.getValue(b), t));
    }

    /**
     * Combines the type bits with the raw bits of the value.
     */

    public static final long packTyped(long type, float value) {
        // type must have its low 32 bits clear. The value's raw bits are masked to the low half so
        // a negative float cannot set any type bits.
        return TextUnit.ofBits(type | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL));
    }
}
