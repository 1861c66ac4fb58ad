/*
 * Turns an EmailDialogHandler and a CheckBox into a DialogInterface.OnClickListener: each button
 * click goes to the static EmailDialogHandler.handleDialogClick with both captured objects, so the
 * handler can act on the checkbox state when the dialog button is pressed.
 */
package com.raldevio.android.modules.checkout.review;

import android.content.DialogInterface;
import android.widget.CheckBox;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.EmailDialogHandler;

public final class EmailDialogFragment$$Lambda$2 implements DialogInterface.OnClickListener {
    private final EmailDialogHandler arg$1;
    private final CheckBox arg$2;

    private EmailDialogFragment$$Lambda$2(EmailDialogHandler handler, CheckBox checkBox) {
        this.arg$1 = handler;
        this.arg$2 = checkBox;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialog, int which) {
        // This calls the handleDialogClick overload that takes the CheckBox; the listener in
        // EmailDialogFragment$$Lambda$3 calls the one without it.
        EmailDialogHandler.handleDialogClick(this.arg$1, this.arg$2, dialog, which);
    }

    private static DialogInterface.OnClickListener get$Lambda(EmailDialogHandler handler, CheckBox checkBox) {
        return new EmailDialogFragment$$Lambda$2(handler, checkBox);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(EmailDialogHandler handler, CheckBox checkBox) {
        return new EmailDialogFragment$$Lambda$2(handler, checkBox);
    }
}
