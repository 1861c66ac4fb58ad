/*
 * Dialog show listener that stores an EditTextFocusHandler and an EditText. When the dialog is
 * shown it passes both, together with the dialog, to ViewHelper.requestFocusOnShow, so that work
 * starts only once the dialog is visible.
 */
package com.raldevio.android.misc.utils;

import android.content.DialogInterface;
import android.widget.EditText;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.EditTextFocusHandler;
import unnamed.ViewHelper;

public final class ViewUtils$$Lambda$1 implements DialogInterface.OnShowListener {
    private final EditTextFocusHandler arg$1;
    /**
     * The field the show handling acts on, fixed when the listener is created.
     */
    private final EditText arg$2;

    private ViewUtils$$Lambda$1(EditTextFocusHandler editTextFocusHandler, EditText editText) {
        this.arg$1 = editTextFocusHandler;
        this.arg$2 = editText;
    }

    private static DialogInterface.OnShowListener get$Lambda(EditTextFocusHandler editTextFocusHandler, EditText editText) {
        return new ViewUtils$$Lambda$1(editTextFocusHandler, editText);
    }

    /**
     * Builds a new listener each call, so each dialog and field pair gets its own instance.
     */
    public static DialogInterface.OnShowListener lambdaFactory$(EditTextFocusHandler editTextFocusHandler, EditText editText) {
        return new ViewUtils$$Lambda$1(editTextFocusHandler, editText);
    }

    @Override
    @LambdaForm$Hidden
    public void onShow(DialogInterface dialogInterface) {
        // Argument order is handler, field, dialog.
        ViewHelper.requestFocusOnShow(this.arg$1, this.arg$2, dialogInterface);
    }
}
