/*
 * Deferred call that holds an S_2; invoke passes it to the static S_2.J0 and returns the result.
 */
package app.bridge.functions;

import app.bridge.functions.S_2;

class ThunkJ implements kotlin.jvm.functions.Function0 {
    private final S_2 target;

    public ThunkJ(S_2 owner) {
        this.target = owner;
    }

    @Override
    public Object invoke() {
        return S_2.J0(target);
    }
}
