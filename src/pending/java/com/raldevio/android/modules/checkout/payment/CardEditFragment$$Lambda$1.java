/*
 * Turns a View click into a call of CardEditActions.onNavigationClick, passing the CardEditActions
 * object captured when the listener was built and the clicked view. Each lambdaFactory$ call
 * builds a new listener bound to its argument.
 */
package com.raldevio.android.modules.checkout.payment;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;

public final class CardEditFragment$$Lambda$1 implements View.OnClickListener {
    /**
     * Fixed at construction and passed as the first argument on every click.
     */
    private final CardEditActions arg$1;

    private CardEditFragment$$Lambda$1(CardEditActions cardEditActions) {
        this.arg$1 = cardEditActions;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        CardEditActions.onNavigationClick(this.arg$1, view);
    }

    private static View.OnClickListener get$Lambda(CardEditActions cardEditActions) {
        return new CardEditFragment$$Lambda$1(cardEditActions);
    }

    public static View.OnClickListener lambdaFactory$(CardEditActions cardEditActions) {
        return new CardEditFragment$$Lambda$1(cardEditActions);
    }
}
