/*
 * Click listener that forwards each click to
 * AbstractDepartureDetailsFragment.onSeatLayoutFeedbackClicked, together with the fragment
 * captured by the factory and the view that was clicked.
 */
package com.raldevio.android.modules.common;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.common.AbstractDepartureDetailsFragment;

public final class AbstractDepartureDetailsFragment$$Lambda$1 implements View.OnClickListener {
    /**
     * Fragment supplied at creation and retained for as long as the listener stays attached to a
     * view.
     */
    private final AbstractDepartureDetailsFragment arg$1;

    private AbstractDepartureDetailsFragment$$Lambda$1(AbstractDepartureDetailsFragment abstractDepartureDetailsFragment) {
        this.arg$1 = abstractDepartureDetailsFragment;
    }

    private static View.OnClickListener get$Lambda(AbstractDepartureDetailsFragment abstractDepartureDetailsFragment) {
        return new AbstractDepartureDetailsFragment$$Lambda$1(abstractDepartureDetailsFragment);
    }

    /**
     * Builds a fresh listener on every call rather than sharing one.
     */
    public static View.OnClickListener lambdaFactory$(AbstractDepartureDetailsFragment abstractDepartureDetailsFragment) {
        return new AbstractDepartureDetailsFragment$$Lambda$1(abstractDepartureDetailsFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        AbstractDepartureDetailsFragment.onSeatLayoutFeedbackClicked(this.arg$1, view);
    }
}
