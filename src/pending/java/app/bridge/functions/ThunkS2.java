package app.bridge.functions;

import app.bridge.functions.w_2;

/**
 * A one-argument callback; its input must be a kotlin.reflect.jvm.internal.impl.name.Name or the cast throws.
 */
class ThunkS2 implements kotlin.jvm.functions.Function1 {
    private final w_2.c_2 target;

    public ThunkS2(w_2.c_2 propertyReader) {
        this.target = propertyReader;
    }

    @Override
    public Object invoke(Object input) {
        return w_2.c_2.s(target, (kotlin.reflect.jvm.internal.impl.name.Name) input);
    }
}
