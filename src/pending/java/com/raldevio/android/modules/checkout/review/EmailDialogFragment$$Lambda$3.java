/*
 * Turns an EmailDialogHandler into a DialogInterface.OnClickListener: each click goes to
 * EmailDialogHandler.handleDialogClick with only the handler, the dialog and which, and no
 * CheckBox.
 */
package com.raldevio.android.modules.checkout.review;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.EmailDialogHandler;

public final class EmailDialogFragment$$Lambda$3 implements DialogInterface.OnClickListener {
    private final EmailDialogHandler arg$1;

    private EmailDialogFragment$$Lambda$3(EmailDialogHandler handler) {
        this.arg$1 = handler;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialog, int which) {
        // This overload takes no checkbox, so this listener suits a button whose handling does not
        // depend on one.
        EmailDialogHandler.handleDialogClick(this.arg$1, dialog, which);
    }

    private static DialogInterface.OnClickListener get$Lambda(EmailDialogHandler handler) {
        return new EmailDialogFragment$$Lambda$3(handler);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(EmailDialogHandler handler) {
        return new EmailDialogFragment$$Lambda$3(handler);
    }
}
