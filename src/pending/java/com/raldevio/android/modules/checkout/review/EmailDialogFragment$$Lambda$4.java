/*
 * Turns an EditTextFocusHandler into a View.OnFocusChangeListener: each focus gain or loss goes to
 * the static EmailDialogHandler.handleFocusChange along with the view and the hasFocus flag.
 */
package com.raldevio.android.modules.checkout.review;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.EditTextFocusHandler;
import unnamed.EmailDialogHandler;

public final class EmailDialogFragment$$Lambda$4 implements View.OnFocusChangeListener {
    /**
     * The captured object is an EditTextFocusHandler, not an EmailDialogHandler, even though the
     * static method it is passed to lives on EmailDialogHandler.
     */
    private final EditTextFocusHandler arg$1;

    private EmailDialogFragment$$Lambda$4(EditTextFocusHandler editTextFocusHandler) {
        this.arg$1 = editTextFocusHandler;
    }

    @Override
    @LambdaForm$Hidden
    public void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is true when the view gains focus and false when it loses it, and both cases
        // are forwarded.
        EmailDialogHandler.handleFocusChange(this.arg$1, view, hasFocus);
    }

    private static View.OnFocusChangeListener get$Lambda(EditTextFocusHandler editTextFocusHandler) {
        return new EmailDialogFragment$$Lambda$4(editTextFocusHandler);
    }

    public static View.OnFocusChangeListener lambdaFactory$(EditTextFocusHandler editTextFocusHandler) {
        return new EmailDialogFragment$$Lambda$4(editTextFocusHandler);
    }
}
