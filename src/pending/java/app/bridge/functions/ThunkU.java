/*
 * Deferred call that captures a w_2.c_2 and a w_2 owner; invoke passes both, in that order, to
 * w_2.c_2.u and returns the result.
 */
package app.bridge.functions;

import app.bridge.functions.w_2;

class ThunkU implements kotlin.jvm.functions.Function0 {
    private final w_2.c_2 target;
    private final w_2 reader;

    public ThunkU(w_2.c_2 propertyReader, w_2 owner) {
        this.target = propertyReader;
        this.reader = owner;
    }

    @Override
    public Object invoke() {
        return w_2.c_2.u(target, reader);
    }
}
