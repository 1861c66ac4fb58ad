/*
 * Routes a View click to CardEditActions.onScanCardClick, together with the CardEditActions object
 * captured at creation and the clicked view. Each lambdaFactory$ call returns a new listener
 * holding its own reference.
 */
package com.raldevio.android.modules.checkout.payment;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;

public final class CardEditFragment$$Lambda$13 implements View.OnClickListener {
    /**
     * Set once in the constructor and never reassigned.
     */
    private final CardEditActions arg$1;

    private CardEditFragment$$Lambda$13(CardEditActions cardEditActions) {
        this.arg$1 = cardEditActions;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        CardEditActions.onScanCardClick(this.arg$1, view);
    }

    private static View.OnClickListener get$Lambda(CardEditActions cardEditActions) {
        return new CardEditFragment$$Lambda$13(cardEditActions);
    }

    public static View.OnClickListener lambdaFactory$(CardEditActions cardEditActions) {
        return new CardEditFragment$$Lambda$13(cardEditActions);
    }
}
