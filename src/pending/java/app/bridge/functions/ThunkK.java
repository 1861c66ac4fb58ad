/*
 * Deferred call that holds an m_2 itself, not an m_2.b_2; invoke passes it to m_2.b_2.K.
 */
package app.bridge.functions;

import app.bridge.functions.m_2;

class ThunkK implements kotlin.jvm.functions.Function0 {
    private final m_2 viewModel;

    public ThunkK(m_2 owner) {
        this.viewModel = owner;
    }

    @Override
    public Object invoke() {
        return m_2.b_2.K(viewModel);
    }
}
