/*
 * Dimension value that turns itself into a constraint-layout parser element. When both min and max
 * are unset, only the base element is written. Otherwise it writes an object holding whichever
 * bounds are set, plus the base under "value".
 */
package app.motion.layout;

import androidx.constraintlayout.core.parser.CLContainer;
import androidx.constraintlayout.core.parser.CLElement;
import androidx.constraintlayout.core.parser.CLObject;

import units.Dp;

public final class DimensionImpl implements DimensionSpec.DimensionValue, DimensionSpec {

    private final DrmPropertyReader baseValue;

    private final DrmPropertyReader minValue;

    private final DrmPropertyReader maxValue;

    public final CLElement toParserElement() {
        // A dimension with no bounds is written as a bare value rather than as an object.
        if (minValue.isUnset() && maxValue.isUnset())
            return baseValue.toElement();

        // At least one bound is set here, so an object is built with the bounds that are present.
        CLContainer obj = new CLObject(new char[0]);
        if (!minValue.isUnset()) {
            obj.put("min", minValue.toElement());
        }

        if (!maxValue.isUnset()) {
            obj.put("max", maxValue.toElement());
        }

        obj.put("value", baseValue.toElement());

        return obj;
    }

    /**
     * The min and max readers are built without a value or name, with only their role labels.
     */
    private DimensionImpl(Dp base, String name) {
        this.baseValue = new DrmPropertyReader(base, name, "base", null);
        this.minValue = new DrmPropertyReader(null, null, "min", null);
        this.maxValue = new DrmPropertyReader(null, null, "max", null);
    }

    /**
     * Builds a dimension from its name alone, with no base Dp value.
     */
    public DimensionImpl(String s) {
        this(null, s);
    }

}
