/*
 * Deferred call that holds a w_2.b_2; invoke passes it to the static w_2.b_2.r and returns the
 * result.
 */
package app.bridge.functions;

import app.bridge.functions.w_2;

class ThunkR implements kotlin.jvm.functions.Function0 {
    private final w_2.b_2 target;

    public ThunkR(w_2.b_2 propertyReader) {
        this.target = propertyReader;
    }

    @Override
    public Object invoke() {
        return w_2.b_2.r(target);
    }
}
