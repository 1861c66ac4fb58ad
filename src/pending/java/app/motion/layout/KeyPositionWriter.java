/*
 * Writes one horizontal constraint link into a constraint-layout parser object. The key is the
 * horizontal anchor name for the type chosen at construction, and the value is an array holding
 * the anchor's id, its anchor name and two numbers.
 */
package app.motion.layout;

import androidx.constraintlayout.core.parser.CLContainer;
import androidx.constraintlayout.core.parser.CLObject;

import motionjson.ArrayElement;
import motionjson.NumberElement;
import motionjson.StringElement;

public abstract class KeyPositionWriter implements PositionWriter {

    private final CLObject parser;
    private final String typeName;

    public KeyPositionWriter(
            CLObject parser,
            int type
    ) {
        this.parser = parser;
        // Resolved once, so all writes from this writer share the same key.
        this.typeName = AnchorNames.INSTANCE.horizontalAnchorName(type);
    }

    @Override
    public final void writePosition(ConnectionConfigurer.HorizontalAnchor anchor, float value_x, float value_y) {
        String key = AnchorNames.INSTANCE.horizontalAnchorName(anchor.getIndex());
        CLContainer array = new ArrayElement(new char[0]);
        array.add(StringElement.from(anchor.getId().toString()));
        array.add(StringElement.from(key));
        array.add(new NumberElement(value_x));
        array.add(new NumberElement(value_y));
        // Each call puts the array under the same key, so a later call takes the place of an
        // earlier one.
        parser.put(typeName, array);
    }

}
