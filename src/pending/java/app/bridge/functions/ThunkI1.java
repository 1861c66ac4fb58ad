/*
 * Deferred call that holds an m_2; invoke passes it to the static m_2.i1 and returns the result.
 */
package app.bridge.functions;

import app.bridge.functions.m_2;

class ThunkI1 implements kotlin.jvm.functions.Function0 {
    private final m_2 viewModel;

    public ThunkI1(m_2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        return m_2.i1(viewModel);
    }
}
