/*
 * Adapts a DbcCityDialog to DialogInterface.OnClickListener, so that a dialog button press goes to
 * the static onDialogButtonClick handler along with the dialog instance captured at construction.
 */
package com.raldevio.android.modules.promotion.dbc;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.promotion.dbc.DbcCityDialog;

public final class DbcCityDialog$$Lambda$1 implements DialogInterface.OnClickListener {
    private final DbcCityDialog arg$1;

    private DbcCityDialog$$Lambda$1(DbcCityDialog dbcCityDialog) {
        this.arg$1 = dbcCityDialog;
    }

    private static DialogInterface.OnClickListener get$Lambda(DbcCityDialog dbcCityDialog) {
        return new DbcCityDialog$$Lambda$1(dbcCityDialog);
    }

    /**
     * This method and get$Lambda both build a new wrapper around the given dialog on every call,
     * and the captured reference never changes afterwards.
     */
    public static DialogInterface.OnClickListener lambdaFactory$(DbcCityDialog dbcCityDialog) {
        return new DbcCityDialog$$Lambda$1(dbcCityDialog);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        DbcCityDialog.onDialogButtonClick(this.arg$1, dialogInterface, which);
    }
}
