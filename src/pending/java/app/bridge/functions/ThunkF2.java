package app.bridge.functions;

import app.bridge.functions.m_2;

/**
 * The input must be a kotlin.reflect.jvm.internal.impl.name.Name; it is passed on together with the source and the model.
 */
class ThunkF2 implements kotlin.jvm.functions.Function1 {
    private final m_2.c_2 target;
    private final m_2 viewModel;

    public ThunkF2(m_2.c_2 source, m_2 owner) {
        this.target = source;
        this.viewModel = owner;
    }

    @Override
    public Object invoke(Object input) {
        return m_2.c_2.f(target, viewModel, (kotlin.reflect.jvm.internal.impl.name.Name) input);
    }
}
