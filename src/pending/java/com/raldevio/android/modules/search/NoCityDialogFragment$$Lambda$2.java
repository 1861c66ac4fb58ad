/*
 * A dialog button listener that holds a NoCityActions. On each press it forwards that object, the
 * dialog and the button index to the static NoCityActions.onClick.
 */
package com.raldevio.android.modules.search;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.NoCityActions;

public final class NoCityDialogFragment$$Lambda$2 implements DialogInterface.OnClickListener {

    private final NoCityActions arg$1;

    private NoCityDialogFragment$$Lambda$2(NoCityActions noCityActions) {
        this.arg$1 = noCityActions;
    }

    private static DialogInterface.OnClickListener get$Lambda(NoCityActions noCityActions) {
        return new NoCityDialogFragment$$Lambda$2(noCityActions);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // This calls the onClick overload that has no EditText arguments.
        NoCityActions.onClick(this.arg$1, dialogInterface, i);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(NoCityActions noCityActions) {
        return new NoCityDialogFragment$$Lambda$2(noCityActions);
    }
}
