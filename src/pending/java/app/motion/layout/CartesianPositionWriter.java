/*
 * Writes one constraint link into a constraint-layout parser object. The key is the vertical
 * anchor name chosen by the position type given at construction. The value is a four-element
 * array: the target's id, the target anchor's name, and two numbers.
 */
package app.motion.layout;

import androidx.constraintlayout.core.parser.CLContainer;
import androidx.constraintlayout.core.parser.CLObject;

import motionjson.ArrayElement;
import motionjson.NumberElement;
import motionjson.StringElement;

public abstract class CartesianPositionWriter implements CartesianPositioner {

    private final CLObject parser;

    private final String typeName;

    public CartesianPositionWriter(
            CLObject parser,
            int positionType
    ) {
        this.parser = parser;
        // The key is resolved once here, so every later write from this writer goes under the same
        // key.
        typeName = AnchorNames.INSTANCE.verticalAnchorName(positionType);
    }

    @Override
    public final void writePosition(ConnectionConfigurer.VerticalAnchor target, float value_x, float value_y) {
        // The target's own index picks the second array element from the same vertical-anchor name
        // table.
        String string = AnchorNames.INSTANCE.verticalAnchorName(target.getIndex());
        CLContainer array = new ArrayElement(new char[0]);
        array.add(StringElement.from(target.getId().toString()));
        array.add(StringElement.from(string));
        array.add(new NumberElement(value_x));
        array.add(new NumberElement(value_y));
        // put under a fixed key means a second write from this writer takes the place of the
        // first.
        parser.put(typeName, array);
    }

}
