/*
 * Captures an m_2 and an Xk.h_2 value at construction; invoke hands both, in that order, to
 * m_2.c_2.g and returns its result.
 */
package app.bridge.functions;

import app.bridge.functions.m_2;

class ThunkG implements kotlin.jvm.functions.Function0 {
    private final m_2 viewModel;
    private final Xk.h_2 param;

    public ThunkG(m_2 owner, Xk.h_2 value) {
        this.viewModel = owner;
        this.param = value;
    }

    @Override
    public Object invoke() {
        return m_2.c_2.g(viewModel, param);
    }
}
