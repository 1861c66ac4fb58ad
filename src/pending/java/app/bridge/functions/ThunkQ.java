package app.bridge.functions;

import app.bridge.functions.w_2;

/**
 * A one-argument callback; its input must be a kotlin.reflect.jvm.internal.impl.name.Name or the cast throws.
 */
class ThunkQ implements kotlin.jvm.functions.Function1 {
    private final w_2.c_2 target;

    public ThunkQ(w_2.c_2 propertyReader) {
        this.target = propertyReader;
    }

    @Override
    public Object invoke(Object input) {
        return w_2.c_2.q(target, (kotlin.reflect.jvm.internal.impl.name.Name) input);
    }
}
