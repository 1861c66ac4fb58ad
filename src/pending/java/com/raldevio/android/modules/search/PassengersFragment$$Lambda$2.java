/*
 * A dialog show listener, not a click listener, that stores a PassengersActions and an
 * EditTextFocusHandler. When the dialog is shown, it forwards both, together with the shown
 * dialog, to the static PassengersActions.onShow. It has to be registered before the dialog is
 * shown, or this callback will not run for that showing.
 */
package com.raldevio.android.modules.search;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.EditTextFocusHandler;
import unnamed.PassengersActions;

public final class PassengersFragment$$Lambda$2 implements DialogInterface.OnShowListener {

    private final PassengersActions arg$1;
    private final EditTextFocusHandler arg$2;

    private PassengersFragment$$Lambda$2(PassengersActions passengersActions, EditTextFocusHandler editTextFocusHandler) {
        this.arg$1 = passengersActions;
        this.arg$2 = editTextFocusHandler;
    }

    private static DialogInterface.OnShowListener get$Lambda(PassengersActions passengersActions, EditTextFocusHandler editTextFocusHandler) {
        return new PassengersFragment$$Lambda$2(passengersActions, editTextFocusHandler);
    }

    @Override
    @LambdaForm$Hidden
    public void onShow(DialogInterface dialogInterface) {
        // OnShowListener supplies only the dialog, with no view or button index. The focus handler
        // is therefore stored at creation.
        PassengersActions.onShow(this.arg$1, this.arg$2, dialogInterface);
    }

    public static DialogInterface.OnShowListener lambdaFactory$(PassengersActions passengersActions, EditTextFocusHandler editTextFocusHandler) {
        return new PassengersFragment$$Lambda$2(passengersActions, editTextFocusHandler);
    }
}
