/*
 * Routes a View click to CardEditActions.onCountryClick, passing the CardEditActions object
 * captured at creation and the clicked view. Each lambdaFactory$ call returns a new listener.
 */
package com.raldevio.android.modules.checkout.payment;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;

public final class CardEditFragment$$Lambda$27 implements View.OnClickListener {
    /**
     * Assigned once and passed first on every click.
     */
    private final CardEditActions arg$1;

    private CardEditFragment$$Lambda$27(CardEditActions cardEditActions) {
        this.arg$1 = cardEditActions;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        CardEditActions.onCountryClick(this.arg$1, view);
    }

    private static View.OnClickListener get$Lambda(CardEditActions cardEditActions) {
        return new CardEditFragment$$Lambda$27(cardEditActions);
    }

    public static View.OnClickListener lambdaFactory$(CardEditActions cardEditActions) {
        return new CardEditFragment$$Lambda$27(cardEditActions);
    }
}
