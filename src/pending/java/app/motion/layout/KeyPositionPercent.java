/*
 * Horizontal-anchor position writer that swaps its constructor arguments into the order the
 * superclass expects.
 */
package app.motion.layout;

import androidx.constraintlayout.core.parser.CLObject;

final class KeyPositionPercent extends KeyPositionWriter {

    public KeyPositionPercent(
            int type,
            CLObject parser
    ) {
        super(parser, type);
    }

}
