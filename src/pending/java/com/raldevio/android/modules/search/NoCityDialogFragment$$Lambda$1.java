/*
 * A dialog button listener that stores a NoCityActions and two EditText fields. Each press passes
 * all three, then the dialog and the button index, to the static NoCityActions.onClick. The fields
 * do not change after construction.
 */
package com.raldevio.android.modules.search;

import android.content.DialogInterface;
import android.widget.EditText;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.NoCityActions;

public final class NoCityDialogFragment$$Lambda$1 implements DialogInterface.OnClickListener {

    private final NoCityActions arg$1;
    private final EditText arg$2;
    /**
     * arg$2 and arg$3 follow the order of the factory's EditText parameters. Swapping the
     * arguments at creation swaps them in the call.
     */
    private final EditText arg$3;

    private NoCityDialogFragment$$Lambda$1(NoCityActions noCityActions, EditText editText, EditText editText2) {
        this.arg$1 = noCityActions;
        this.arg$2 = editText;
        this.arg$3 = editText2;
    }

    private static DialogInterface.OnClickListener get$Lambda(NoCityActions noCityActions, EditText editText, EditText editText2) {
        return new NoCityDialogFragment$$Lambda$1(noCityActions, editText, editText2);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        NoCityActions.onClick(this.arg$1, this.arg$2, this.arg$3, dialogInterface, i);
    }

    /**
     * Returns a new listener on every call. Two calls with the same arguments still produce
     * separate objects.
     */
    public static DialogInterface.OnClickListener lambdaFactory$(NoCityActions noCityActions, EditText editText, EditText editText2) {
        return new NoCityDialogFragment$$Lambda$1(noCityActions, editText, editText2);
    }
}
