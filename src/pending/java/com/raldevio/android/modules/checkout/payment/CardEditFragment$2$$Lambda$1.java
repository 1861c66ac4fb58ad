/*
 * Routes a View click to CardEditActions.CardEditClickHandler.onActionClick, passing the
 * CardEditClickHandler captured at creation and the clicked view. It binds to a handler object
 * rather than to a CardEditActions object, which is the difference from the other click listeners
 * here. lambdaFactory$ makes a new listener per call.
 */
package com.raldevio.android.modules.checkout.payment;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;

public final class CardEditFragment$2$$Lambda$1 implements View.OnClickListener {
    /**
     * Fixed when the listener is built and passed first on every click.
     */
    private final CardEditActions.CardEditClickHandler arg$1;

    private CardEditFragment$2$$Lambda$1(CardEditActions.CardEditClickHandler cardEditClickHandler) {
        this.arg$1 = cardEditClickHandler;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        CardEditActions.CardEditClickHandler.onActionClick(this.arg$1, view);
    }

    private static View.OnClickListener get$Lambda(CardEditActions.CardEditClickHandler cardEditClickHandler) {
        return new CardEditFragment$2$$Lambda$1(cardEditClickHandler);
    }

    public static View.OnClickListener lambdaFactory$(CardEditActions.CardEditClickHandler cardEditClickHandler) {
        return new CardEditFragment$2$$Lambda$1(cardEditClickHandler);
    }
}
