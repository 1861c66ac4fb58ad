/*
 * A stateless OffsetElement whose offset is always 0.0f, shared through the single instance field.
 * Each of fold, get, minusKey and plus forwards to OffsetElement.Defaults, passing this element.
 * Its lookup and combining behaviour is therefore exactly what those defaults define, with no
 * state of its own.
 */
package app.lanrevan;

import coroutines.SchemaHelper;

import kotlin.jvm.functions.Function2;

import offset.OffsetElement;

final class ZeroOffsetElement implements OffsetElement {

    public static final ZeroOffsetElement instance = new ZeroOffsetElement();

    private ZeroOffsetElement() {
    }

    @Override
    public float getOffset() {
        return 0.0f;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return OffsetElement.Defaults.fold(this, initial, operation);
    }

    @Override
    public SchemaHelper.Callback get(SchemaHelper.ConfigProvider key) {
        return OffsetElement.Defaults.get(this, key);
    }

    @Override
    public SchemaHelper minusKey(SchemaHelper.ConfigProvider key) {
        return OffsetElement.Defaults.minusKey(this, key);
    }

    @Override
    public SchemaHelper plus(SchemaHelper context) {
        return OffsetElement.Defaults.plus(this, context);
    }
}
