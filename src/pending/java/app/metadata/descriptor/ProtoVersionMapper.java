/*
 * Shared function object that casts its argument to a kotlin.Pair and returns
 * ProtoVersionMapping.map of it. Any argument that is not a Pair throws ClassCastException.
 */
package app.metadata.descriptor;

import kotlin.jvm.functions.Function1;

class ProtoVersionMapper implements Function1 {
    public static final ProtoVersionMapper INSTANCE = new ProtoVersionMapper();

    public ProtoVersionMapper() {
    }

    @Override
    public Object invoke(Object value) {
        return ProtoVersionMapping.map((kotlin.Pair) value);
    }
}
