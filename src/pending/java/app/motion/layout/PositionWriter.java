/*
 * Writes a position for a horizontal anchor. The static helper fills in default arguments chosen
 * by a bit mask before it delegates.
 */
package app.motion.layout;

import units.Dp;

public interface PositionWriter {

    void writePosition(ConnectionConfigurer.HorizontalAnchor anchor, float value_x, float value_y);

    static void writePositionDefault(
        PositionWriter positionWriter,
        ConnectionConfigurer.HorizontalAnchor anchor,
        float value_x,
        float value_y,
        int mask,
        Object handler
    ) {
        // A non-null handler means a super call with defaults, which this helper refuses.
        if (handler != null)
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: linkTo-VpY3zN4");
        // Bit 2 replaces x and bit 4 replaces y with Dp.h(0). Example: with mask 6 both values
        // become Dp.h(0); with mask 2 only x does, and y is passed through.
        float default_value = ((mask & 2) != 0) ? Dp.h(0) : value_x;
        float default_value_alt = ((mask & 4) != 0) ? Dp.h(0) : value_y;
        positionWriter.writePosition(anchor, default_value, default_value_alt);
    }
}
