/*
 * Dialog show listener that stores an EditTextFocusHandler and an EditText. When the dialog is
 * shown it passes both, together with the dialog, to ViewHelper.selectAllOnShow, so that call
 * waits until the dialog is on screen.
 */
package com.raldevio.android.misc.utils;

import android.content.DialogInterface;
import android.widget.EditText;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.EditTextFocusHandler;
import unnamed.ViewHelper;

public final class ViewUtils$$Lambda$2 implements DialogInterface.OnShowListener {
    private final EditTextFocusHandler arg$1;
    /**
     * The field the show handling acts on, fixed when the listener is created.
     */
    private final EditText arg$2;

    private ViewUtils$$Lambda$2(EditTextFocusHandler editTextFocusHandler, EditText editText) {
        this.arg$1 = editTextFocusHandler;
        this.arg$2 = editText;
    }

    private static DialogInterface.OnShowListener get$Lambda(EditTextFocusHandler editTextFocusHandler, EditText editText) {
        return new ViewUtils$$Lambda$2(editTextFocusHandler, editText);
    }

    /**
     * Returns a new listener on every call, so each dialog and field pair gets its own instance.
     */
    public static DialogInterface.OnShowListener lambdaFactory$(EditTextFocusHandler editTextFocusHandler, EditText editText) {
        return new ViewUtils$$Lambda$2(editTextFocusHandler, editText);
    }

    @Override
    @LambdaForm$Hidden
    public void onShow(DialogInterface dialogInterface) {
        // Argument order is handler, field, dialog.
        ViewHelper.selectAllOnShow(this.arg$1, this.arg$2, dialogInterface);
    }
}
