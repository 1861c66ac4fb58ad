/*
 * A dialog button listener that stores only a NoRouteDialogActions. Each press forwards that
 * object, the dialog and the button index to the static NoRouteDialogActions.onClick, using the
 * overload without City values.
 */
package com.raldevio.android.modules.results.fragment.dialog;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.NoRouteDialogActions;

public final class NoRouteDialogFragment$$Lambda$2 implements DialogInterface.OnClickListener {

    private final NoRouteDialogActions arg$1;

    private NoRouteDialogFragment$$Lambda$2(NoRouteDialogActions noRouteDialogActions) {
        this.arg$1 = noRouteDialogActions;
    }

    private static DialogInterface.OnClickListener get$Lambda(NoRouteDialogActions noRouteDialogActions) {
        return new NoRouteDialogFragment$$Lambda$2(noRouteDialogActions);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // Nothing is stored except arg$1. The dialog and the index come from the click itself, so
        // a single listener works for any button it is set on.
        NoRouteDialogActions.onClick(this.arg$1, dialogInterface, i);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(NoRouteDialogActions noRouteDialogActions) {
        return new NoRouteDialogFragment$$Lambda$2(noRouteDialogActions);
    }
}
