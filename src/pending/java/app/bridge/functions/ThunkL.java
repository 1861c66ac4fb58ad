/*
 * Deferred call that holds a w_2; invoke passes it to the static w_2.l and returns the result.
 */
package app.bridge.functions;

import app.bridge.functions.w_2;

class ThunkL implements kotlin.jvm.functions.Function0 {
    private final w_2 reader;

    public ThunkL(w_2 owner) {
        this.reader = owner;
    }

    @Override
    public Object invoke() {
        return w_2.l(reader);
    }
}
