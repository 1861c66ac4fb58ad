/*
 * Forwards focus changes to CardEditActions.onFieldFocusChange with the captured CardEditActions
 * object. The focused view arrives as an argument, so one listener can be set on several fields.
 * lambdaFactory$ builds a new listener per call.
 */
package com.raldevio.android.modules.checkout.payment;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;

public final class CardEditFragment$$Lambda$26 implements View.OnFocusChangeListener {
    private final CardEditActions arg$1;

    private CardEditFragment$$Lambda$26(CardEditActions cardEditActions) {
        this.arg$1 = cardEditActions;
    }

    @Override
    @LambdaForm$Hidden
    public void onFocusChange(View view, boolean z) {
        // z is true on gaining focus and false on losing it; both are passed on.
        CardEditActions.onFieldFocusChange(this.arg$1, view, z);
    }

    private static View.OnFocusChangeListener get$Lambda(CardEditActions cardEditActions) {
        return new CardEditFragment$$Lambda$26(cardEditActions);
    }

    public static View.OnFocusChangeListener lambdaFactory$(CardEditActions cardEditActions) {
        return new CardEditFragment$$Lambda$26(cardEditActions);
    }
}
