/*
 * Deferred call that holds an m_2.a_2; invoke forwards it to m_2.a_2.J and returns the result.
 */
package app.bridge.functions;

import app.bridge.functions.m_2;

class ThunkJ2 implements kotlin.jvm.functions.Function0 {
    private final m_2.a_2 target;

    public ThunkJ2(m_2.a_2 source) {
        this.target = source;
    }

    @Override
    public Object invoke() {
        return m_2.a_2.J(target);
    }
}
