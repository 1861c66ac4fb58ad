package app.bridge.functions;

import app.bridge.functions.w_2;

/**
 * A one-argument callback; its input must be a cl.f_2 or the cast throws.
 */
class ThunkS2 implements ik.l_2 {
    private final w_2.c_2 target;

    public ThunkS2(w_2.c_2 propertyReader) {
        this.target = propertyReader;
    }

    @Override
    public Object invoke(Object input) {
        return w_2.c_2.s(target, (cl.f_2) input);
    }
}
