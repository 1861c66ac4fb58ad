/*
 * Deferred call that holds an m_2; invoke passes it to the static m_2.R0 and returns the result.
 */
package app.bridge.functions;

import app.bridge.functions.m_2;

class ThunkR0 implements kotlin.jvm.functions.Function0 {
    private final m_2 viewModel;

    public ThunkR0(m_2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        return m_2.R0(viewModel);
    }
}
