/*
 * Deferred call that holds a list; invoke passes the list to m_2.a_2.B and returns that result.
 */
package app.bridge.functions;

import java.util.List;

import app.bridge.functions.m_2;

class ThunkB implements kotlin.jvm.functions.Function0 {
    private final List items;

    public ThunkB(List list) {
        this.items = list;
    }

    @Override
    public Object invoke() {
        return m_2.a_2.B(items);
    }
}
