/*
 * Turns a BreakdownDialogHandler into a DialogInterface.OnClickListener: each dialog button click
 * goes to the static BreakdownDialogHandler.onDialogClick, along with the handler captured at
 * construction and the click's dialog and which values.
 */
package com.raldevio.android.modules.checkout.review;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.BreakdownDialogHandler;

public final class BreakdownDialogFragment$$Lambda$1 implements DialogInterface.OnClickListener {
    private final BreakdownDialogHandler arg$1;

    /**
     * The constructor is private, so instances come only from get$Lambda or lambdaFactory$, and
     * each call to either builds a new listener.
     */
    private BreakdownDialogFragment$$Lambda$1(BreakdownDialogHandler handler) {
        this.arg$1 = handler;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialog, int which) {
        BreakdownDialogHandler.onDialogClick(this.arg$1, dialog, which);
    }

    private static DialogInterface.OnClickListener get$Lambda(BreakdownDialogHandler handler) {
        return new BreakdownDialogFragment$$Lambda$1(handler);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(BreakdownDialogHandler handler) {
        return new BreakdownDialogFragment$$Lambda$1(handler);
    }
}
