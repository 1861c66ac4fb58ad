/*
 * Forwards dialog clicks to EditTextDialogHandler.handlePositiveClick along with the handler it
 * was built with; lambdaFactory$ and get$Lambda each build a new listener on every call.
 */
package com.raldevio.android.core.fragment;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.EditTextDialogHandler;

public final class EditTextDialogFragment$$Lambda$2 implements DialogInterface.OnClickListener {
    /**
     * Captured at construction and passed as the first argument on every click.
     */
    private final EditTextDialogHandler arg$1;

    private EditTextDialogFragment$$Lambda$2(EditTextDialogHandler editTextDialogHandler) {
        this.arg$1 = editTextDialogHandler;
    }

    private static DialogInterface.OnClickListener get$Lambda(EditTextDialogHandler editTextDialogHandler) {
        return new EditTextDialogFragment$$Lambda$2(editTextDialogHandler);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(EditTextDialogHandler editTextDialogHandler) {
        return new EditTextDialogFragment$$Lambda$2(editTextDialogHandler);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and the button index pass through unchanged.
        EditTextDialogHandler.handlePositiveClick(this.arg$1, dialogInterface, i);
    }
}
