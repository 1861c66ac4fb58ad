/*
 * Forwards a dialog button or item click to CardEditActions.onDialogOptionClick, along with the
 * CardEditActions object captured at creation.
 */
package com.raldevio.android.modules.checkout.payment;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;

public final class CardEditFragment$$Lambda$17 implements DialogInterface.OnClickListener {
    private final CardEditActions arg$1;

    private CardEditFragment$$Lambda$17(CardEditActions cardEditActions) {
        this.arg$1 = cardEditActions;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // i is the "which" value from DialogInterface.OnClickListener: the clicked item's
        // position, or a negative button constant for the dialog's buttons. It is passed on
        // without being checked.
        CardEditActions.onDialogOptionClick(this.arg$1, dialogInterface, i);
    }

    private static DialogInterface.OnClickListener get$Lambda(CardEditActions cardEditActions) {
        return new CardEditFragment$$Lambda$17(cardEditActions);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(CardEditActions cardEditActions) {
        return new CardEditFragment$$Lambda$17(cardEditActions);
    }
}
