package app.bridge.functions;

import app.bridge.functions.w_2;

/**
 * Wraps another callback and passes it to w_2.k when invoked.
 */
class ThunkK2 implements ik.a_2 {
    private final ik.a_2 source;

    public ThunkK2(ik.a_2 factory) {
        this.source = factory;
    }

    @Override
    public Object invoke() {
        return w_2.k(source);
    }
}
