/*
 * Density-based unit conversions layered on UnitConverter's font-scale methods. dpToPx multiplies
 * by getDensity and pxToDp divides by it; the other defaults compose these two with toSpFromPx and
 * toPxFromPacked, and the size methods apply them to both halves of a packed long.
 */
package unit;

public interface Density extends UnitConverter {
    public abstract float getDensity();

    default int toIntPx(float dp) {
        float f = dpToPx(dp);

        // An infinite product returns Integer.MAX_VALUE; otherwise Math.round applies, so 10 at
        // density 2.625 gives 26.25, rounded to 26.
        if (Float.isInfinite(f)) {
            return Integer.MAX_VALUE;
        }
        return Math.round(f);
    }


    default int toRoundedPx( long j) {
        return Math.round(toPxFromSp(j));
    }

    default float toPxFromSp(long j) {
        // Requires an Sp-typed packed value; the font-scaled result of toPxFromPacked is then
        // multiplied by the density.
        if (!TextUnitType.isSameType(TextUnit.getType(j), TextUnitType.Sp.get())) {
            UnitChecks.unsupportedConversion("Only Sp can convert to Px");
        }
        return dpToPx(toPxFromPacked(j));
    }

    default long toDpSize(long j) {
        // 9205357640488583168L is the packed unspecified value
        if (j != 9205357640488583168L) {
            // Both halves are multiplied by the density and repacked with width in the high 32
            // bits and height masked into the low 32.
            float width = dpToPx(ConnectionConfigurer.getFirst(j));
            float height = dpToPx(ConnectionConfigurer.getSecond(j));
            long widthBits = Float.floatToRawIntBits(width);
            return geometry.AppUpdateManagerFactory2.ofBits((Float.floatToRawIntBits(height) & 0xFFFFFFFFL) | (widthBits << 32));
        }
        return geometry.AppUpdateManagerFactory2.Companion.getUnspecified();
    }

    default long toPxSize(long j) {
        if (j != 9205357640488583168L) {
            // Each 32-bit half is read as a float and divided by the density, so (10, 20) at
            // density 2 becomes the offset (5, 10).
            return PackedFloatMath.packOffset(pxToDp(Float.intBitsToFloat((int) (j >> 32))), pxToDp(Float.intBitsToFloat((int) (j & 0xFFFFFFFFL))));
        }
        return ConnectionConfigurer.Companion.getUnspecified();
    }


    default long intDpToSp(int i) {
        return toSpFromPx(intPxToDp(i));
    }

    default long dpToSp(float f) {
        // Divides f by the density, then passes the result to toSpFromPx.
        return toSpFromPx(pxToDp(f));
    }

    default float intPxToDp(int i) {
        // Float division because getDensity is a float, so 3 at density 2 gives 1.5, not 1.
        return Dp.of(i / getDensity());
    }

    default float pxToDp(float f) {
        return Dp.of(f / getDensity());
    }

    default  float dpToPx(float f) {
        return f * getDensity();
    }
}
