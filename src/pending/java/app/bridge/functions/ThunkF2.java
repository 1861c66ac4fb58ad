package app.bridge.functions;

import app.bridge.functions.m_2;

/**
 * The input must be a cl.f_2; it is passed on together with the source and the model.
 */
class ThunkF2 implements ik.l_2 {
    private final m_2.c_2 target;
    private final m_2 viewModel;

    public ThunkF2(m_2.c_2 source, m_2 owner) {
        this.target = source;
        this.viewModel = owner;
    }

    @Override
    public Object invoke(Object input) {
        return m_2.c_2.f(target, viewModel, (cl.f_2) input);
    }
}
