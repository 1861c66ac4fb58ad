/*
 * Routes TextView editor actions to CardEditActions.handleEditorAction, bound to the
 * CardEditActions object captured at creation. lambdaFactory$ makes a new listener per call.
 */
package com.raldevio.android.modules.checkout.payment;

import android.view.KeyEvent;
import android.widget.TextView;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;

public final class CardEditFragment$$Lambda$12 implements TextView.OnEditorActionListener {
    private final CardEditActions arg$1;

    private CardEditFragment$$Lambda$12(CardEditActions cardEditActions) {
        this.arg$1 = cardEditActions;
    }

    @Override
    @LambdaForm$Hidden
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The boolean is returned unchanged, so handleEditorAction alone decides whether the
        // action counts as handled; i is the action id, and keyEvent can be null when the action
        // did not come from a key press.
        return CardEditActions.handleEditorAction(this.arg$1, textView, i, keyEvent);
    }

    private static TextView.OnEditorActionListener get$Lambda(CardEditActions cardEditActions) {
        return new CardEditFragment$$Lambda$12(cardEditActions);
    }

    public static TextView.OnEditorActionListener lambdaFactory$(CardEditActions cardEditActions) {
        return new CardEditFragment$$Lambda$12(cardEditActions);
    }
}
