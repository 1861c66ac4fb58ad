/*
 * A dialog button listener that holds a TtlDialogActions. Each press passes that object, the
 * dialog and the button index to the static TtlDialogActions.onClick.
 */
package com.raldevio.android.modules.results.fragment.dialog;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.TtlDialogActions;

public final class TtlDialogFragment$$Lambda$1 implements DialogInterface.OnClickListener {

    private final TtlDialogActions arg$1;

    private TtlDialogFragment$$Lambda$1(TtlDialogActions ttlDialogActions) {
        this.arg$1 = ttlDialogActions;
    }

    private static DialogInterface.OnClickListener get$Lambda(TtlDialogActions ttlDialogActions) {
        return new TtlDialogFragment$$Lambda$1(ttlDialogActions);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index i is handed on unchanged, so any distinction between positive, negative or
        // neutral buttons is made by the called method.
        TtlDialogActions.onClick(this.arg$1, dialogInterface, i);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(TtlDialogActions ttlDialogActions) {
        return new TtlDialogFragment$$Lambda$1(ttlDialogActions);
    }
}
