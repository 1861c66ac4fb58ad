/*
 * Forwards dialog clicks to ErrorDialogHandler.handleClick along with the ErrorDialogHandler it
 * was built with; lambdaFactory$ and get$Lambda each build a new listener on every call.
 */
package com.raldevio.android.core.fragment;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.ErrorDialogHandler;

public final class RaldevioErrorDialogFragment$$Lambda$1 implements DialogInterface.OnClickListener {
    /**
     * Captured at construction and passed as the first argument on every click.
     */
    private final ErrorDialogHandler arg$1;

    private RaldevioErrorDialogFragment$$Lambda$1(ErrorDialogHandler errorDialogHandler) {
        this.arg$1 = errorDialogHandler;
    }

    private static DialogInterface.OnClickListener get$Lambda(ErrorDialogHandler errorDialogHandler) {
        return new RaldevioErrorDialogFragment$$Lambda$1(errorDialogHandler);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(ErrorDialogHandler errorDialogHandler) {
        return new RaldevioErrorDialogFragment$$Lambda$1(errorDialogHandler);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and the clicked button index pass through unchanged.
        ErrorDialogHandler.handleClick(this.arg$1, dialogInterface, i);
    }
}
