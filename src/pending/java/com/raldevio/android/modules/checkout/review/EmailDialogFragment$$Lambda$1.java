/*
 * Turns an EmailDialogHandler and a CheckBox into a TextView.OnEditorActionListener: each editor
 * action on the text field goes to the static EmailDialogHandler.handleEditorAction with both
 * captured objects, so the handler can read the checkbox when the keyboard action fires.
 */
package com.raldevio.android.modules.checkout.review;

import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.EmailDialogHandler;

public final class EmailDialogFragment$$Lambda$1 implements TextView.OnEditorActionListener {
    private final EmailDialogHandler arg$1;
    /**
     * This is the checkbox passed to lambdaFactory$; it is held for the listener's lifetime and
     * handed over unchanged on every action.
     */
    private final CheckBox arg$2;

    private EmailDialogFragment$$Lambda$1(EmailDialogHandler handler, CheckBox checkBox) {
        this.arg$1 = handler;
        this.arg$2 = checkBox;
    }

    @Override
    @LambdaForm$Hidden
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The boolean comes straight from the handler, and Android reads true as meaning the
        // action was consumed.
        return EmailDialogHandler.handleEditorAction(this.arg$1, this.arg$2, view, actionId, event);
    }

    private static TextView.OnEditorActionListener get$Lambda(EmailDialogHandler handler, CheckBox checkBox) {
        return new EmailDialogFragment$$Lambda$1(handler, checkBox);
    }

    public static TextView.OnEditorActionListener lambdaFactory$(EmailDialogHandler handler, CheckBox checkBox) {
        return new EmailDialogFragment$$Lambda$1(handler, checkBox);
    }
}
