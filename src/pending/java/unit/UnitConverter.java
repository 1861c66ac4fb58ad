/*
 * Font-scale conversions between pixel-like floats and packed sp values. Both directions ask
 * FontScaleResolver.INSTANCE for a converter at the current font scale. When none is registered,
 * or the lookup returns null, they fall back to linear scaling by getFontScale.
 */
package unit;

import fontscale.FontScaleConverter;
import fontscale.FontScaleResolver;

public interface UnitConverter {

    public abstract float getFontScale();

    default long toSpFromPx(float f) {
        FontScaleResolver resolver = FontScaleResolver.INSTANCE;
        if (!resolver.hasConverter(getFontScale())) {
            // Linear case: 24 at font scale 1.5 gives 16 sp.
            return TextUnitMath.fromSp(f / getFontScale());
        }
        FontScaleConverter converter = resolver.converterFor(getFontScale());
        return TextUnitMath.fromSp(converter != null ? converter.toSp(f) : f / getFontScale());
    }

    default float toPxFromPacked(long j) {
        if (!TextUnitType.isSameType(TextUnit.getType(j), TextUnitType.Sp.get())) {
            UnitChecks.unsupportedConversion("Only Sp can convert to Px");
        }

        FontScaleResolver resolver = FontScaleResolver.INSTANCE;
        if (!resolver.hasConverter(getFontScale())) {
            // Linear case multiplies, so 16 sp at font scale 1.5 gives 24.
            return Dp.of(TextUnit.getValue(j) * getFontScale());
        }

        FontScaleConverter converter = resolver.converterFor(getFontScale());
        float value = TextUnit.getValue(j);
        if (converter == null) {
            return Dp.of(value * getFontScale());
        }
        return Dp.of(converter.toPx(value));
    }

}
