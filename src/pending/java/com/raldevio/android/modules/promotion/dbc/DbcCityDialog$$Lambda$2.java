/*
 * Passes a dialog's show event to DbcCityDialog.onDialogShow, together with the DbcCityDialog and
 * EditTextFocusHandler captured at construction, so the static show handler can reach both objects
 * when the dialog appears.
 */
package com.raldevio.android.modules.promotion.dbc;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.promotion.dbc.DbcCityDialog;
import unnamed.EditTextFocusHandler;

public final class DbcCityDialog$$Lambda$2 implements DialogInterface.OnShowListener {
    private final DbcCityDialog arg$1;
    /**
     * Stored only so it can be forwarded when the dialog is shown; this wrapper never uses it
     * itself.
     */
    private final EditTextFocusHandler arg$2;

    private DbcCityDialog$$Lambda$2(DbcCityDialog dbcCityDialog, EditTextFocusHandler editTextFocusHandler) {
        this.arg$1 = dbcCityDialog;
        this.arg$2 = editTextFocusHandler;
    }

    private static DialogInterface.OnShowListener get$Lambda(DbcCityDialog dbcCityDialog, EditTextFocusHandler editTextFocusHandler) {
        return new DbcCityDialog$$Lambda$2(dbcCityDialog, editTextFocusHandler);
    }

    /**
     * Returns a new listener on every call, and both captured references stay fixed once it is
     * built.
     */
    public static DialogInterface.OnShowListener lambdaFactory$(DbcCityDialog dbcCityDialog, EditTextFocusHandler editTextFocusHandler) {
        return new DbcCityDialog$$Lambda$2(dbcCityDialog, editTextFocusHandler);
    }

    @Override
    @LambdaForm$Hidden
    public void onShow(DialogInterface dialogInterface) {
        DbcCityDialog.onDialogShow(this.arg$1, this.arg$2, dialogInterface);
    }
}
