/*
 * Vertical-anchor position writer that only reorders its constructor arguments for the superclass,
 * which expects the parser first.
 */
package app.motion.layout;

import androidx.constraintlayout.core.parser.CLObject;

final class CartesianPositionWriterY extends CartesianPositionWriter {

    public CartesianPositionWriterY(
            int i,
            CLObject parser
    ) {
        super(parser, i);
    }

}
