/*
 * Deferred call that holds an m_2.c_2; invoke forwards it to m_2.c_2.h and returns the result.
 */
package app.bridge.functions;

import app.bridge.functions.m_2;

class ThunkH implements kotlin.jvm.functions.Function0 {
    private final m_2.c_2 target;

    public ThunkH(m_2.c_2 source) {
        this.target = source;
    }

    @Override
    public Object invoke() {
        return m_2.c_2.h(target);
    }
}
