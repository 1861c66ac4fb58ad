/*
 * Holds another Function0 without calling it; invoke passes that function object itself to w_2.k
 * and returns the result.
 */
package app.bridge.functions;

import app.bridge.functions.w_2;

class ThunkK2 implements kotlin.jvm.functions.Function0 {
    private final kotlin.jvm.functions.Function0 source;

    public ThunkK2(kotlin.jvm.functions.Function0 factory) {
        this.source = factory;
    }

    @Override
    public Object invoke() {
        return w_2.k(source);
    }
}
