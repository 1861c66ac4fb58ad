/*
 * A dialog button listener that keeps a PassengersActions. Each press passes it, the dialog and
 * the button index to the static PassengersActions.onClick.
 */
package com.raldevio.android.modules.search;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.PassengersActions;

public final class PassengersFragment$$Lambda$1 implements DialogInterface.OnClickListener {

    private final PassengersActions arg$1;

    private PassengersFragment$$Lambda$1(PassengersActions passengersActions) {
        this.arg$1 = passengersActions;
    }

    private static DialogInterface.OnClickListener get$Lambda(PassengersActions passengersActions) {
        return new PassengersFragment$$Lambda$1(passengersActions);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // i is passed on unchanged, so telling the buttons apart happens in the called method.
        PassengersActions.onClick(this.arg$1, dialogInterface, i);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(PassengersActions passengersActions) {
        return new PassengersFragment$$Lambda$1(passengersActions);
    }
}
