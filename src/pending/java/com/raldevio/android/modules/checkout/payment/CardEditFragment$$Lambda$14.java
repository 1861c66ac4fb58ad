/*
 * Routes a View click to CardEditActions.onExpiryDateClick, passing the captured CardEditActions
 * object and the clicked view. lambdaFactory$ builds a separate listener for every call.
 */
package com.raldevio.android.modules.checkout.payment;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;

public final class CardEditFragment$$Lambda$14 implements View.OnClickListener {
    /**
     * Set once in the constructor and passed first on each click.
     */
    private final CardEditActions arg$1;

    private CardEditFragment$$Lambda$14(CardEditActions cardEditActions) {
        this.arg$1 = cardEditActions;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        CardEditActions.onExpiryDateClick(this.arg$1, view);
    }

    private static View.OnClickListener get$Lambda(CardEditActions cardEditActions) {
        return new CardEditFragment$$Lambda$14(cardEditActions);
    }

    public static View.OnClickListener lambdaFactory$(CardEditActions cardEditActions) {
        return new CardEditFragment$$Lambda$14(cardEditActions);
    }
}
